/*
 * Handles a device crash message. It parses the message as Crash and resolves or registers the
 * device by id. When graph notifications are enabled, it notifies the device's Slack-contact
 * responsibles; the title names the app, the device label and the crash time, and the body is the
 * stack trace.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Crash;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.ness.inl.Message;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceCrashMessageHandler extends DeviceFeedHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        Crash crash = message.as(Crash.class);
        Device device = findDevice(box, crash.deviceId());
        notify(crash, device);
    }

    private void notify(Crash crash, Device device) {
        // The configuration flag is read on every call, so turning it off affects the next crash
        // that arrives.
        if (!box.graph().configuration().notifications()) return;
        new EventNotifier(box)
                .notify(developers(device), crash.app() + " of " + device.label() + " has crashed at " + crash.created(), crash.stack());
    }

    private List<Responsible> developers(Device device) {
        return device.responsibles().stream().filter(Responsible::isSlackContact).collect(Collectors.toList());
    }


}
