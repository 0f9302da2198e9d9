/*
 * Handles the result of a command run on a device. It finds or registers the device, and when the
 * reply has empty remarks it runs the infrastructure Upgrade operation to move that device to the
 * reported consul version. It then relays the remarks, titled with the device label, to the Slack
 * user who acted last and to the device's Slack-contact responsibles.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.messagehandlers.infrastructure.Device;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.schemas.CommandExecuted;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.ness.inl.Message;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceUpgradeMessageHandler extends DeviceFeedHandler {

    public CesarBox box;
    public Message message;

    public void execute() {
        CommandExecuted command = message.as(CommandExecuted.class);
        io.mitenix.cesar.graph.Device device = findDevice(box, command.deviceId());
        // Only empty remarks lead to the upgrade; non-empty remarks skip it but are still sent out
        // below.
        if (command.remarks().isEmpty())
            new Device.Upgrade(box, new InfrastructureOperation("upgrade", "cesar", "device", command.deviceId(), new String[] { command.consulVersion() })).execute();
        notify(command, device);
    }

    private void notify(CommandExecuted command, io.mitenix.cesar.graph.Device device) {
        List<Responsible> developers = developers(device);
        // May be null, in which case only the developers can be messaged.
        String slackUser = box.slackLastActionUser();
        EventNotifier notifier = new EventNotifier(box);
        // The Slack user who acted last is told directly unless among the developers while
        // notifications are on, so no one gets the message twice. This message is sent even when configuration
        // notifications are off.
        if (slackUser != null && (!box.graph().configuration().notifications() || !isDeveloper(developers, slackUser))) notifier.notify(slackUser, device.label() + "> ", command.remarks());
        if (box.graph().configuration().notifications()) notifier.notify(developers, device.label() + "> ", command.remarks());
    }

    private boolean isDeveloper(List<Responsible> developers, String slackUser) {
        // Compares the user with each developer's Slack channel string; a match means the user
        // already gets the developer message.
        return developers.stream().anyMatch(developer -> developer.asSlackContact().slackChannel().equals(slackUser));
    }

    private List<Responsible> developers(io.mitenix.cesar.graph.Device device) {
        return device.responsibles().stream().filter(Responsible::isSlackContact).collect(Collectors.toList());
    }
}
