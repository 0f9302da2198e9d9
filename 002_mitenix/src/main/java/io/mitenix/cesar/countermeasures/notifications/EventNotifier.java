/*
 * Sends a notification to users in the chat, to their registered consumer, and by mail if they
 * chose it. The list form first checks the graph configuration switch and then delegates to the
 * single-user forms, which find users by name$().
 */
package io.mitenix.cesar.countermeasures.notifications;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.NotificationConsumer;
import io.mitenix.cesar.graph.User;

import java.util.Collections;
import java.util.List;

public class EventNotifier {

	private final CesarBox box;

	public EventNotifier(CesarBox box) {
		this.box = box;
	}

	public void notify(List<? extends User> responsibles, String subject, String message) {
		if (!box.graph().configuration().notifications()) return;
		for (User responsible : responsibles) {
			if (responsible == null) continue;
			notify(responsible, subject, message);
			// Each address gets its own mail, so no recipient sees the others.
			if (responsible.mailNotifications())
				Email.send(Collections.singletonList(responsible.mail()), subject, message);
		}
	}

	public void notify(User user, String subject, String message) {
		notify(user.name$(), subject, message);
	}

	/**
	 * To the user of that name in the chat and through the consumer of their notifications.
	 */
	public void notify(String user, String subject, String message) {
		if (box.chat() != null) box.chat().sendToUser(user, "*" + subject + "*. \n" + customizeToChat(message));
		NotificationConsumer consumer = box.notificationSubscribers(user);
		if (consumer != null) consumer.accept(subject + "\n" + message);
	}

	private String customizeToChat(String message) {
		// Multi-line text is wrapped in a code fence, e.g. "a\nb" becomes "```\na\nb\n```".
		return message.contains("\n") ? "```\n" + message + "\n```" : message;
	}
}
