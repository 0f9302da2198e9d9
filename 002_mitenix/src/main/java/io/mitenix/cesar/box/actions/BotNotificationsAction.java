/*
 * Registers a consumer for the user in the box's notification subscribers when the socket opens,
 * and removes it when the socket closes. Each message the consumer accepts is sent out through the
 * socket's notifier.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkNotifier;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.NotificationConsumer;

/**
 * While the push socket is open, the user's notifications are pushed through it.
 */
public class BotNotificationsAction {
	public CesarBox box;
	public SparkContext context;
	public String user;

	public void onOpen(Client client, SparkNotifier notifier) {
		// The entry is keyed by the user name alone.
		box.notificationSubscribers().put(user, new NotificationConsumer(user) {
			@Override
			public void accept(String message) {
				notifier.notify(message);
			}
		});
	}

	public void onClose(Client client) {
		// Removal goes by user, not by this socket's consumer.
		box.notificationSubscribers().remove(user);
	}
}
