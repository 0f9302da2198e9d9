/*
 * Builds a single "projectPanel" Panel with five tab-layout views and installs it as this
 * display's element when the object is constructed. The first view renders a mold fetched under
 * the key "projectDashboard". The other four each render the catalogs registered under a key.
 * Their filtering and hiding are delegated to the matching nested class under ProjectPanel.Views,
 * and the box is passed through to each.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ProjectPanelNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Server;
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

public abstract class AbstractProjectPanel extends AlexandriaPanel<ProjectPanelNotifier> {

    /**
     * The same box is handed to the superclass and used to build the panel, and the panel is set
     * as the element right after super returns.
     */
    public AbstractProjectPanel(CesarBox box) {
        super(box);
        this.element(buildPanel(box));
    }

    /**
     * Views are added in the order buildViews returns them, so the panel's view order is
     * dashboard, devices, servers, feeders, systems.
     */
    private static Panel buildPanel(CesarBox box) {
        Panel panel = new Panel();
        panel.name("projectPanel");
        panel.label("Project");
        buildViews(box).forEach(v -> panel.add(v));
        return panel;
    }

    /**
     * Each call builds new View objects, and lookups through Displays happen here, at construction
     * time, not when a view is opened.
     */
    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();
        // The element found under "projectDashboard" is cast to Mold, so a different element type
        // fails with a ClassCastException while the panel is being built.
        result.add(
            new View()
                .render(new RenderMold()
                    .mold((Mold)Displays.displayFor(box, "projectDashboard").element()))
                .layout(View.Layout.Tab)
                .name("c9662517-5f62-4e91-8a15-9e64b0690c41")
                .label("dashboard")
        );
        // The filter lambda casts the owner to Device before delegating. An owner of another type
        // throws a ClassCastException at filter time, not at construction.
        result.add(
            new View()
                .render(new RenderCatalogs()
                    .filter((catalog, mold, context, owner, session) -> ProjectPanel.Views.DevicesView.filter(box, catalog, mold, context, (Device) owner, session))
                    .displayLoader(new RenderCatalogs.Loader() {
                        public AlexandriaAbstractCatalog load(Catalog element, ActivitySession session) {
                            // Casting through Object lets the compiler accept the conversion from
                            // whatever displayFor returns. The runtime cast to
                            // AlexandriaAbstractCatalog is still checked.
                            return (AlexandriaAbstractCatalog) (Object) Displays.displayFor(box, element);
                        }
                    })
                    .catalogs(Displays.elementsFor(box, Catalog.class, "deviceCatalog")))
                .layout(View.Layout.Tab)
                .name("devicesView")
                .label("devices")
                .hidden((object, session) -> ProjectPanel.Views.DevicesView.hidden(box, object, session))
        );
        // Same pattern as the devices view: owners are cast to Server, and the catalogs come from
        // the "serverCatalog" key.
        result.add(
            new View()
                .render(new RenderCatalogs()
                    .filter((catalog, mold, context, owner, session) -> ProjectPanel.Views.ServersView.filter(box, catalog, mold, context, (Server) owner, session))
                    .displayLoader(new RenderCatalogs.Loader() {
                        public AlexandriaAbstractCatalog load(Catalog element, ActivitySession session) {
                            return (AlexandriaAbstractCatalog) (Object) Displays.displayFor(box, element);
                        }
                    })
                    .catalogs(Displays.elementsFor(box, Catalog.class, "serverCatalog")))
                .layout(View.Layout.Tab)
                .name("serversView")
                .label("servers")
                .hidden((object, session) -> ProjectPanel.Views.ServersView.hidden(box, object, session))
        );
        // Same pattern again: owners are cast to Feeder, and the catalogs come from the
        // "feederCatalog" key.
        result.add(
            new View()
                .render(new RenderCatalogs()
                    .filter((catalog, mold, context, owner, session) -> ProjectPanel.Views.FeedersView.filter(box, catalog, mold, context, (Feeder) owner, session))
                    .displayLoader(new RenderCatalogs.Loader() {
                        public AlexandriaAbstractCatalog load(Catalog element, ActivitySession session) {
                            return (AlexandriaAbstractCatalog) (Object) Displays.displayFor(box, element);
                        }
                    })
                    .catalogs(Displays.elementsFor(box, Catalog.class, "feederCatalog")))
                .layout(View.Layout.Tab)
                .name("feedersView")
                .label("feeders")
                .hidden((object, session) -> ProjectPanel.Views.FeedersView.hidden(box, object, session))
        );
        // The System type is fully qualified because an unqualified System would resolve to
        // java.lang.System.
        result.add(
            new View()
                .render(new RenderCatalogs()
                    .filter((catalog, mold, context, owner, session) -> ProjectPanel.Views.SystemsView.filter(box, catalog, mold, context, (io.mitenix.cesar.graph.System) owner, session))
                    .displayLoader(new RenderCatalogs.Loader() {
                        public AlexandriaAbstractCatalog load(Catalog element, ActivitySession session) {
                            return (AlexandriaAbstractCatalog) (Object) Displays.displayFor(box, element);
                        }
                    })
                    .catalogs(Displays.elementsFor(box, Catalog.class, "systemCatalog")))
                .layout(View.Layout.Tab)
                .name("systemsView")
                .label("systems")
                .hidden((object, session) -> ProjectPanel.Views.SystemsView.hidden(box, object, session))
        );
        // The list has exactly five views, and its order is the order buildPanel adds them.
        return result;
    }

}
