/*
 * Catalog of systems. Source lists them through SumusDisplayHelper with the given scope and
 * condition and loads one by its core id, and Toolbar deletes the selected systems.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.System;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.box.SumusDisplayHelper;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class SystemCatalog extends AbstractSystemCatalog {

    public SystemCatalog(CesarBox box) {
        super(box);
    }

    public static class Toolbar {

        public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<System> selection, ActivitySession session) {
            // Each selected system is deleted, then the graph is saved once so the deletions
            // persist, and the catalog is refreshed.
            selection.forEach(Layer::delete$);
            box.graph().core$().save();
            return TaskSelection.Refresh.Catalog;
        }
    }

    public static class Source {

        public static List<System> systemList(CesarBox box, Scope scope, String condition, ActivitySession session) {
            // The scope and condition are handed on unchanged.
            return SumusDisplayHelper.entities(SumusDisplayHelper.sumusBox(box), System.class, scope, condition, session);
        }

        public static System system(CesarBox box, String id, ActivitySession session) {
            // The id is the core id that systemId hands out; the loaded node is viewed as a
            // System.
            return box.graph().core$().load(id).as(System.class);
        }

        public static String systemId(CesarBox box, System system) {
            return system.core$().id();
        }

        public static String systemName(CesarBox box, System system) {
            return system.name$();
        }
    }

}
