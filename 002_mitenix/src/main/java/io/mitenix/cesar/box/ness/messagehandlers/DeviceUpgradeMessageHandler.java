/*
 * Handles the result of an upgrade command sent to a device. The CommandExecuted message is
 * matched to a device by name. When its remarks are empty, an upgrade InfrastructureOperation for
 * the device and its consul version is run through DeviceHandler.Upgrade. The remarks are then
 * sent over Slack to the last acting user and, when notifications are enabled in the
 * configuration, to the device's Slack-contact responsibles.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.DeviceHandler;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.box.schemas.CommandExecuted;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.ness.inl.Message;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceUpgradeMessageHandler extends DeviceFeedHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		CommandExecuted command = Inl.deserialize(upgradeMessage(message).toString()).next(CommandExecuted.class);
		io.mitenix.cesar.graph.Device device = findDevice(box, command.deviceId());
		if (device == null) return;
		// Non-empty remarks skip the upgrade operation but still reach the notification step.
		if (command.remarks().isEmpty()) new DeviceHandler.Upgrade(box, newOperation(command)).execute();
		notify(command, device);
	}

	private InfrastructureOperation newOperation(CommandExecuted command) {
		return MessageManager.infrastructureOperationMessage("upgrade", "cesar", "device", command.deviceId(), command.consulVersion());
	}

	private void notify(CommandExecuted command, io.mitenix.cesar.graph.Device device) {
		List<Responsible> developers = developers(device);
		String slackUser = box.slackLastActionUser();
		EventNotifier notifier = new EventNotifier(box);
		// The last Slack user is notified directly unless they are among the device's developers
		// and notifications are enabled, in which case the group notification reaches them.
		if (slackUser != null && (!box.graph().configuration().notifications() || !isDeveloper(developers, slackUser)))
			notifier.notify(slackUser, device.label() + "> ", command.remarks());
		// The group message depends only on the configuration flag, not on whether a last Slack
		// user exists.
		if (box.graph().configuration().notifications())
			notifier.notify(developers, device.label() + "> ", command.remarks());

	}

	private boolean isDeveloper(List<Responsible> developers, String slackUser) {
		return developers.stream().anyMatch(developer -> developer.asSlackContact().slackChannel().equals(slackUser));
	}

	private List<Responsible> developers(io.mitenix.cesar.graph.Device device) {
		// Only Slack-contact responsibles are kept, so the asSlackContact call in isDeveloper
		// applies to every element.
		return device.responsibles().stream().filter(Responsible::isSlackContact).collect(Collectors.toList());
	}

	private Message upgradeMessage(Message message) {
		if (message.attributes().contains("created")) removeCreatedAttribute(message);
		return message;
	}

	private static void removeCreatedAttribute(Message message) {
		Instant created = message.read("created").as(Instant.class);
		message.set("ts", created.toString());
		message.remove("created");
	}
}
