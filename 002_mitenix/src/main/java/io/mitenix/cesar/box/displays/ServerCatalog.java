/*
 * Backs the server catalog. serverList hands the listing, with scope and condition, to
 * SumusDisplayHelper on the box's sumus box. Lookup by id instead searches servers() in the box
 * graph. The toolbar task deletes the selection and saves the graph.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.box.SumusDisplayHelper;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class ServerCatalog extends AbstractServerCatalog {

    public ServerCatalog(CesarBox box) {
        super(box);
    }

    public static class Toolbar {

        public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<Server> selection, ActivitySession session) {
            // Deletes each selected server with delete$, then saves the graph core once, so the
            // deletions persist together. The option argument is not read.
            selection.forEach(Layer::delete$);
            box.graph().core$().save();
            return TaskSelection.Refresh.Catalog;
        }
    }

    public static class Source {

        public static List<Server> serverList(CesarBox box, Scope scope, String condition, ActivitySession session) {
            // Filtering by scope and condition happens inside SumusDisplayHelper, unlike the id
            // lookup below.
            return SumusDisplayHelper.entities(SumusDisplayHelper.sumusBox(box), Server.class, scope, condition, session);
        }

        public static Server server(CesarBox box, String id, ActivitySession session) {
            // Returns the first server whose core id equals id, or null. It searches
            // box.graph().servers(), so ids coming from serverList resolve only when that list
            // holds the same servers.
            return box.graph().servers().stream().filter(r -> r.core$().id().equals(id))
                    .findFirst()
                    .orElse(null);
        }

        public static String serverId(CesarBox box, Server server) {
            return server.core$().id();
        }

        public static String serverName(CesarBox box, Server server) {
            return server.name$();
        }
    }

}
