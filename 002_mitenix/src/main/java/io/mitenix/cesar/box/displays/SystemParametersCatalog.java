/*
 * Lists the deployment parameters of systems in a catalog. Listing is handed to the Sumus display
 * helper together with the scope and search condition, a single parameter is loaded from the graph
 * by id, and its id and name key and label each row.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.box.SumusDisplayHelper;

import java.util.List;

public class SystemParametersCatalog extends AbstractSystemParametersCatalog {

	public SystemParametersCatalog(CesarBox box) {
		super(box);
	}

	public static class Source {
		public static List<AbstractSystem.Deployment.Parameter> parameterList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// The helper applies the scope and condition, so the listing only includes parameters
			// the current scope reaches.
			return SumusDisplayHelper.entities(SumusDisplayHelper.sumusBox(box), AbstractSystem.Deployment.Parameter.class, scope, condition, session);
		}

		public static AbstractSystem.Deployment.Parameter parameter(CesarBox box, String id, ActivitySession session) {
			// Loading by id goes straight to the graph core and does not check the scope, so any
			// parameter node can be resolved.
			return box.graph().core$().load(id).as(AbstractSystem.Deployment.Parameter.class);
		}

		public static String parameterId(CesarBox box, AbstractSystem.Deployment.Parameter parameter) {
			return parameter.core$().id();
		}

		public static String parameterName(CesarBox box, AbstractSystem.Deployment.Parameter parameter) {
			return parameter.name$();
		}
	}

	public static class Toolbar {
	}

}
