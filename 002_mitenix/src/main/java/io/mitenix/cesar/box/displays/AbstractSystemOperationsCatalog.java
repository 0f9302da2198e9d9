/*
 * Defines the catalog of operations. It loads the operation list and single operations through
 * SystemOperationsCatalog.Source and shows them in one list view whose rows use the
 * systemOperationMold display, with search turned off. The constructor builds the catalog once and
 * installs it with element(). The static builders share no state beyond the box they receive.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationsCatalogNotifier;
import io.mitenix.cesar.graph.Operation;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSystemOperationsCatalog extends AlexandriaCatalog<SystemOperationsCatalogNotifier> {

	public AbstractSystemOperationsCatalog(CesarBox box) {
		super(box);
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		io.mitenix.konos.alexandria.activity.model.Catalog catalog = new io.mitenix.konos.alexandria.activity.model.Catalog();
		// The raw List cast is unchecked. The id and name loaders below cast each object to
		// Operation, so operationList must yield Operation elements or those casts fail at run
		// time.
		catalog.objectsLoader((scope, condition, session) -> (List) SystemOperationsCatalog.Source.operationList(box, scope, condition, session));
		catalog.toolbar(buildToolbar(box));
		catalog.name("systemOperationsCatalog").label("");
		catalog.objectLoader((id, session) -> SystemOperationsCatalog.Source.operation(box, id, session)).
				objectIdLoader(object -> SystemOperationsCatalog.Source.operationId(box, (Operation) object)).
				objectNameLoader(object -> SystemOperationsCatalog.Source.operationName(box, (Operation) object));
		buildViews(box).forEach(v -> catalog.add(v));
		buildArrangements(box).forEach(a -> catalog.add(a));
		return catalog;
	}

	private static Toolbar buildToolbar(CesarBox box) {
		io.mitenix.konos.alexandria.activity.model.Toolbar toolbar = new io.mitenix.konos.alexandria.activity.model.Toolbar();
		toolbar.canSearch(false);
		return toolbar;
	}

	private static List<AbstractView> buildViews(CesarBox box) {
		List<AbstractView> result = new ArrayList<AbstractView>();
		// The row mold is fetched by name through Displays and its element is taken, so the
		// systemOperationMold display must be resolvable whenever this catalog is built.
		result.add(new ListView().
				width(100).
				mold((Mold) Displays.displayFor(box, "systemOperationMold").element()).
				name("list").label("List"));
		return result;
	}

	private static List<Arrangement> buildArrangements(CesarBox box) {
		// No arrangements are defined, so the forEach in buildCatalog adds none to the catalog.
		List<Arrangement> arrangements = new ArrayList<Arrangement>();
		return arrangements;
	}


}
