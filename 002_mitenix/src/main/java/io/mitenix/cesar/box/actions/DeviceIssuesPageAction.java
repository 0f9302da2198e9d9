/*
 * Device issues page whose soul, when it personifies, creates a device issues catalog bound to the
 * injected box, then registers it and personifies it.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.DeviceIssuesCatalog;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.services.push.ActivityClient;

public class DeviceIssuesPageAction extends AbstractDeviceIssuesPageAction {
    public CesarBox box;

    public Soul prepareSoul(ActivityClient activityClient) {
        return new Soul(session) {
            @Override
            public void personify() {
                // The box field is read only at this point, when the soul personifies, so it must
                // be assigned before that happens.
                final DeviceIssuesCatalog display = new DeviceIssuesCatalog(DeviceIssuesPageAction.this.box);
                register(display);
                display.personify();
            }
        };
    }
}
