/*
 * Builds the panel named "overviewPanel" and installs it at construction; that is the name the
 * main menu looks up for its overview option. The panel holds one tab-layout view that renders the
 * mold taken from the display named "overviewMold".
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.OverviewPanelNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanel;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.panel.View;
import io.mitenix.konos.alexandria.activity.model.renders.RenderMold;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractOverviewPanel extends AlexandriaPanel<OverviewPanelNotifier> {

    public AbstractOverviewPanel(CesarBox box) {
        super(box);
        element(buildPanel(box));
    }

    private static Panel buildPanel(CesarBox box) {
        Panel panel = new Panel();
        panel.name("overviewPanel");
        panel.label("Overview");
        buildViews(box).forEach(v -> panel.add(v));
        return panel;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();
        // The view is named with a fixed identifier and given an empty label.
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "overviewMold").element())).layout(View.Layout.Tab).name("60a237f1-6616-44f5-9e53-bb3385ce478e").label(""));
        return result;
    }

}
