/*
 * Handles a device boot message. It parses the message as Boot and resolves the device by its id
 * through the shared lookup, which registers unknown devices. If a device comes back and
 * notifications are enabled in the graph configuration, it tells the device's Slack-contact
 * responsibles that the device rebooted, giving the boot time in UTC.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Boot;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.ness.inl.Message;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceBootMessageHandler extends DeviceFeedHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        Boot boot = message.as(Boot.class);
        Device device = findDevice(box, boot.deviceId());
        if (device != null)
            notify(device, boot);
    }

    private void notify(Device device, Boot boot) {
        if (!box.graph().configuration().notifications()) return;
        new EventNotifier(box)
            .notify(developers(device), "Device " + device.label() + " has been rebooted", "At " + boot.created() + " UTC");
    }

    /**
     * Keeps only the responsibles that are Slack contacts; if none are, an empty list goes to the
     * notifier.
     */
    private List<Responsible> developers(Device device) {
        return device.responsibles().stream().filter(Responsible::isSlackContact).collect(Collectors.toList());
    }
}
