/*
 * Prepares the system load page: when its soul is personified, it builds a SystemLoad display over
 * the box.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.SystemLoad;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.services.push.ActivityClient;

public class SystemLoadPageAction extends AbstractSystemLoadPageAction {
    public CesarBox box;

    public Soul prepareSoul(ActivityClient activityClient) {
        // session is not declared here, so it comes from AbstractSystemLoadPageAction.
        return new Soul(session) {
            @Override
            public void personify() {
                final SystemLoad display = new SystemLoad(SystemLoadPageAction.this.box);
                // The display is registered with the soul before it is personified.
                register(display);
                display.personify();
            }
        };
    }
}
