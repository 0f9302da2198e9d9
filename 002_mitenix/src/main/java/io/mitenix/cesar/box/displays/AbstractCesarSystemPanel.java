/*
 * Builds the system panel definition, labelled System, and installs it as this display's element
 * when constructed. buildViews produces four views in order: a LeftFixed info mold, then status,
 * configuration and operations tabs. Three of them wrap molds looked up by name. The configuration
 * view instead renders the catalogs registered as systemParametersCatalog, filters their rows
 * through CesarSystemPanel's configuration view hook, and loads each catalog's display from the
 * box.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.CesarSystemPanelNotifier;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanel;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.panel.View;
import io.mitenix.konos.alexandria.activity.model.renders.RenderCatalogs;
import io.mitenix.konos.alexandria.activity.model.renders.RenderMold;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCesarSystemPanel extends AlexandriaPanel<CesarSystemPanelNotifier> {

    public AbstractCesarSystemPanel(CesarBox box) {
        super(box);
        element(buildPanel(box));
    }

    private static Panel buildPanel(CesarBox box) {
        Panel panel = new Panel();
        panel.name("cesarSystemPanel");
        panel.label("System");
        buildViews(box).forEach(v -> panel.add(v));
        return panel;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        // The cast to Mold requires each looked-up name to resolve to a mold display; any other
        // element throws ClassCastException.
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "systemInfoMold").element()))
                .layout(View.Layout.LeftFixed).name("d25e4c60-2daf-4912-b5ab-1b512b02b78f").label(""));
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "systemMold").element()))
                .layout(View.Layout.Tab).name("4c827c9c-1f1e-454b-b642-3b9301404f4a").label("status"));
        // The filter casts each row object to AbstractSystem.Deployment.Parameter before
        // delegating, so any other object in these catalogs throws ClassCastException. The box is
        // captured from the enclosing static method, so every lambda here is bound to the box
        // given at construction.
        result.add(new View().render(new RenderCatalogs()
                .filter((catalog, context, target, object, session) -> CesarSystemPanel.Views.CesarSystemConfigurationView.filter(box, catalog, context, target, (AbstractSystem.Deployment.Parameter) object, session))
                .displayLoader(new RenderCatalogs.Loader() {
                    // Resolves a catalog model to its display through Displays.displayFor and
                    // casts it to AlexandriaAbstractCatalog; the session argument is not used.
                    public AlexandriaAbstractCatalog load(Catalog catalog, ActivitySession session) {
                        return (AlexandriaAbstractCatalog) Displays.displayFor(box, catalog);
                    }
                })
                .catalogs(Displays.elementsFor(box, Catalog.class, "systemParametersCatalog")))
                .layout(View.Layout.Tab).name("cesarSystemConfigurationView").label("configuration"));
        result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "systemOperationsMold").element()))
                .layout(View.Layout.Tab).name("00042f0c-acf7-465a-9bc0-e0b175057d7a").label("operations"));

        return result;
    }
}
