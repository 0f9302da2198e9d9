/*
 * Defines the catalog of a system's deployment parameters. Objects load through
 * SystemParametersCatalog.Source, and each object is cast to AbstractSystem.Deployment.Parameter
 * for its id and name. A single list view with search turned off shows the rows through the
 * parameterMold display. The constructor builds the catalog once and installs it with element();
 * the static builders depend only on the box.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemParametersCatalogNotifier;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSystemParametersCatalog extends AlexandriaCatalog<SystemParametersCatalogNotifier> {

	public AbstractSystemParametersCatalog(CesarBox box) {
		super(box);
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		io.mitenix.konos.alexandria.activity.model.Catalog catalog = new io.mitenix.konos.alexandria.activity.model.Catalog();
		// The raw List cast is unchecked, so parameterList must yield Parameter objects; otherwise
		// the casts in the id and name loaders fail at run time.
		catalog.objectsLoader((scope, condition, session) -> (List) SystemParametersCatalog.Source.parameterList(box, scope, condition, session));
		catalog.toolbar(buildToolbar(box));
		catalog.name("systemParametersCatalog").label("");
		catalog.objectLoader((id, session) -> SystemParametersCatalog.Source.parameter(box, id, session)).
				objectIdLoader(object -> SystemParametersCatalog.Source.parameterId(box, (AbstractSystem.Deployment.Parameter) object)).
				objectNameLoader(object -> SystemParametersCatalog.Source.parameterName(box, (AbstractSystem.Deployment.Parameter) object));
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
		// The row mold is looked up by the name parameterMold and its element is taken, so that
		// display must be resolvable when this catalog is built.
		result.add(new ListView().
				width(100).
				mold((Mold) Displays.displayFor(box, "parameterMold").element()).
				name("list").label("List"));
		return result;
	}

	/**
	 * Returns an empty list, so the catalog gets no arrangements.
	 */
	private static List<Arrangement> buildArrangements(CesarBox box) {
		List<Arrangement> arrangements = new ArrayList<Arrangement>();
		return arrangements;
	}


}
