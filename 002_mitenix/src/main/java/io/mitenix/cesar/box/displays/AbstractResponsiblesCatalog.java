/*
 * Assembles a catalog of Responsible records in which loading, identification, naming and the
 * toolbar task are all delegated to static methods on ResponsiblesCatalog's Source and Toolbar
 * nested classes. The constructor calls the static buildCatalog once and installs the result as
 * the display element. buildCatalog wires the loaders, toolbar, name and label, then appends the
 * views and arrangements returned by the helper methods. Records appear through one list view
 * whose row template is the Mold of the display registered as responsibleMold.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ResponsiblesCatalogNotifier;
import io.mitenix.cesar.graph.Responsible;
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

public abstract class AbstractResponsiblesCatalog extends AlexandriaCatalog<ResponsiblesCatalogNotifier> {

    public AbstractResponsiblesCatalog(CesarBox box) {
        super(box);
        this.element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();

        // The raw List cast lets whatever list Source.responsibleList returns pass where the
        // framework expects its own list type; element types are not checked at this point.
        catalog
                .objectsLoader((scope, condition, session) -> (List) ResponsiblesCatalog.Source.responsibleList(box, scope, condition, session));
        catalog
                .toolbar(buildToolbar(box));
        catalog
                .name("responsiblesCatalog")
                .label("Responsibles");
        // objectLoader looks a record up by id, while objectIdLoader and objectNameLoader read the
        // id and name from a record. Both of those casts require every record to be a Responsible.
        catalog
                .objectLoader((id, session) -> ResponsiblesCatalog.Source.responsible(box, id, session))
                .objectIdLoader(object -> ResponsiblesCatalog.Source.responsibleId(box, (Responsible) object))
                .objectNameLoader(object -> ResponsiblesCatalog.Source.responsibleName(box, (Responsible) object));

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
                                ResponsiblesCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session))
                        .name("785eda44-f32e-4dfb-9b44-801740402745")
                        .title("remove elements")
                        .alexandriaIcon("icons:remove"));
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        result.add(new ListView()
                .width(100)
                .mold((Mold) Displays.displayFor(box, "responsibleMold").element())
                .name("list")
                .label("List"));

        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        // Returns an empty list, so the arrangement loop in buildCatalog adds nothing to this
        // catalog.
        List<Arrangement> arrangements = new ArrayList<>();
        return arrangements;
    }
}
