/*
 * Backs the responsibles catalog over the box graph. Source lists every responsible, finds one by
 * core id and reports its id and name. The toolbar task deletes the selected responsibles and
 * saves the graph.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class ResponsiblesCatalog extends AbstractResponsiblesCatalog {

    public ResponsiblesCatalog(CesarBox box) {
        super(box);
    }

    public static class Toolbar {

        public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<Responsible> selection, ActivitySession session) {
            // Each selected layer is deleted with delete$, and then the graph core is saved once.
            // The method returns Catalog refresh. The option argument is not read, so every option
            // deletes the selection.
            selection.forEach(Layer::delete$);
            box.graph().core$().save();
            return TaskSelection.Refresh.Catalog;
        }
    }

    public static class Source {

        public static List<Responsible> responsibleList(CesarBox box, Scope scope, String condition, ActivitySession session) {
            // scope and condition are ignored, so the whole responsibleList is returned
            // unfiltered.
            return box.graph().responsibleList();
        }

        public static Responsible responsible(CesarBox box, String id, ActivitySession session) {
            // A linear search by core id that returns the first match, or null when no responsible
            // has that id.
            return box.graph().responsibleList().stream().filter(r -> r.core$().id().equals(id))
                    .findFirst()
                    .orElse(null);
        }

        public static String responsibleId(CesarBox box, Responsible responsible) {
            return responsible.core$().id();
        }

        public static String responsibleName(CesarBox box, Responsible responsible) {
            return responsible.name$();
        }
    }

    public static class Events{

    }
    public static class Views {

    }

    public static class Arrangements {

    }
}
