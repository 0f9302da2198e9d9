/*
 * Builds the catalog that lists Server records. It uses the Mold of the serverPreviewMold display
 * as its row template and relies on ServerCatalog's Source and Toolbar nested classes for every
 * data lookup and for the toolbar task. The constructor delegates to AlexandriaCatalog, then
 * builds the Catalog model once through the static buildCatalog and installs it as the element.
 * Search is switched off and the arrangement list is empty, so the catalog carries only loaders,
 * one toolbar task and one list view.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ServerCatalogNotifier;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractServerCatalog extends AlexandriaCatalog<ServerCatalogNotifier> {

    public AbstractServerCatalog(CesarBox box) {
        super(box);
        this.element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();

        catalog
                .objectsLoader((scope, condition, session) -> (List) ServerCatalog.Source.serverList(box, scope, condition, session));
        catalog
                .toolbar(buildToolbar(box));
        catalog
                .name("serverCatalog")
                .label("Servers");
        catalog
                .objectLoader((id, session) -> ServerCatalog.Source.server(box, id, session))
                .objectIdLoader(object -> ServerCatalog.Source.serverId(box, (Server) object))
                .objectNameLoader(object -> ServerCatalog.Source.serverName(box, (Server) object));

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
                                ServerCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session))
                        .name("d2415eff-08aa-4d0e-8873-55a712e76db6")
                        .title("remove elements")
                        .alexandriaIcon("icons:remove"));
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        // noRecordsMessage supplies the text for an empty result. This view's name is an opaque
        // identifier rather than "list", so anything that refers to the view by name must use that
        // exact string.
        result.add(new ListView()
                .noRecordsMessage("There is no servers")
                .width(100)
                .mold((Mold) Displays.displayFor(box, "serverPreviewMold").element())
                .name("096d62ac-645e-4595-96b8-cc3c96cd79c2")
                .label("List"));

        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        // No arrangements are created, so the loop in buildCatalog adds none.
        List<Arrangement> arrangements = new ArrayList<>();
        return arrangements;
    }
}
