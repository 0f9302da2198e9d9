/*
 * Assembles the catalog of System records. Loading, id and name lookup and the toolbar task are
 * delegated to static methods of SystemCatalog, and rows are drawn with the Mold of the
 * systemPreviewMold display. The constructor builds the Catalog once through the static
 * buildCatalog and installs it as the element. The click handler is resolved at build time: the
 * panel is fetched from Displays under cesarSystemPanel while the catalog is being built, and the
 * OpenPanel event holds that single Panel instance.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemCatalogNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.Events;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OpenPanel;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog base for io.mitenix.cesar.graph.System records. Clicking a record opens a panel rather
 * than a dialog.
 */
public abstract class AbstractSystemCatalog extends AlexandriaCatalog<SystemCatalogNotifier> {

    /**
     * During construction, buildCatalog looks up both systemPreviewMold and cesarSystemPanel
     * through this box, so those display lookups happen before the constructor returns.
     */
    public AbstractSystemCatalog(CesarBox box) {
        super(box);
        this.element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();

        catalog
                .objectsLoader((scope, condition, session) -> (List) SystemCatalog.Source.systemList(box, scope, condition, session));
        catalog
                .events((new Events())
                        .onClickRecord((new OnClickRecord())
                                .openPanel((new OpenPanel())
                                        .panel((Panel) Displays.displayFor(box, "cesarSystemPanel").element()))));
        catalog
                .toolbar(buildToolbar(box));
        catalog
                .name("systemCatalog")
                .label("Systems");
        catalog
                .objectLoader((id, session) -> SystemCatalog.Source.system(box, id, session))
                .objectIdLoader(object -> SystemCatalog.Source.systemId(box, (io.mitenix.cesar.graph.System) object))
                .objectNameLoader(object -> SystemCatalog.Source.systemName(box, (io.mitenix.cesar.graph.System) object));

        buildViews(box).forEach(v -> {
            catalog.add(v);
        });

        buildArrangements(box).forEach(a -> {
            catalog.add(a);
        });

        return catalog;
    }

    private static Toolbar buildToolbar(CesarBox box) {
        Toolbar toolbar = new Toolbar();
        toolbar
                .canSearch(false);
        toolbar
                .add((new TaskSelection())
                        .execute((element, option, selection, session) ->
                                SystemCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session))
                        .name("a4f11190-a53c-4910-86f9-00774406bd56")
                        .title("remove elements")
                        .alexandriaIcon("icons:remove"));
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        // The empty-result message and the row template are set on this single view. The cast
        // throws ClassCastException if the systemPreviewMold display's element is not a Mold.
        result.add(new ListView()
                .noRecordsMessage("There is no systems")
                .width(100)
                .mold((Mold) Displays.displayFor(box, "systemPreviewMold").element())
                .name("fe1049fa-1bad-4afd-a3bd-98cae11e4164")
                .label("List"));

        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        // Returns an empty list, so the catalog gets no arrangements from buildCatalog's loop.
        List<Arrangement> arrangements = new ArrayList<>();
        return arrangements;
    }
}
