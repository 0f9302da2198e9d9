/*
 * Builds the panel definition shown for a single device and installs it as this display's element.
 * The constructor passes the box to the superclass, then buildPanel names the panel and adds the
 * four views that buildViews assembles. Each view wraps a mold found through Displays.displayFor.
 * The helpers are static, so the panel is built from the box alone and reads no instance state.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.CesarDevicePanelNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanel;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.panel.View;
import io.mitenix.konos.alexandria.activity.model.renders.RenderMold;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCesarDevicePanel extends AlexandriaPanel<CesarDevicePanelNotifier> {

    public AbstractCesarDevicePanel(CesarBox box) {
        super(box);
        element(buildPanel(box));
    }

    private static Panel buildPanel(CesarBox box) {
        Panel panel = new Panel();
        panel.name("cesarDevicePanel");
        buildViews(box).forEach(v -> panel.add(v));
        return panel;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        // Each view looks up a mold display by name and casts its element to Mold, so a name that
        // resolves to anything else fails here with ClassCastException. The first view uses
        // LeftFixed layout and the other three use Tab; they are added to the panel in the order
        // built.
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "deviceInfoMold").element()))
                .layout(View.Layout.LeftFixed).name("c24fdcf9-386a-452c-b283-82d394915ce3").label("info"));
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "deviceMold").element()))
                .layout(View.Layout.Tab).name("90f0b3e7-77bd-4395-b040-3ea10e59b2b5").label("status"));
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "deviceRulesMold").element()))
                .layout(View.Layout.Tab).name("a82a0c4d-3753-457f-a0f6-ed6ec119a1d9").label("rules"));
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "deviceOperationsMold").element()))
                .layout(View.Layout.Tab).name("operations").label("operations"));

        return result;
    }
}
