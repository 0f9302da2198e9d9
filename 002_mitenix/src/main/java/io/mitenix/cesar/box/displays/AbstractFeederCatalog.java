/*
 * Assembles a catalog labelled "Feeders" whose objects are loaded, identified and named through
 * static members of FeederCatalog.Source, and installs it as this display's element on
 * construction. A toolbar without search offers a single remove-elements task, and the one list
 * view renders each feeder with the mold taken from the display found under "feederPreviewMold".
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.FeederCatalogNotifier;
import io.mitenix.cesar.graph.Feeder;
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

public abstract class AbstractFeederCatalog extends AlexandriaCatalog<FeederCatalogNotifier> {

	public AbstractFeederCatalog(CesarBox box) {
		super(box);
		// Unlike the molds, the build methods here are private static, so calling them from the
		// constructor cannot reach a subclass override or an uninitialised field.
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		Catalog catalog = new Catalog();
		// The loaded list is cast to a raw List; the id and name lambdas likewise cast their
		// object to Feeder, and the task lambda casts its selection to a raw List.
		catalog.objectsLoader((scope, condition, session) -> (List) FeederCatalog.Source.feederList(box, scope, condition, session));
		catalog.toolbar(buildToolbar(box));
		catalog.name("feederCatalog").label("Feeders");
		catalog.objectLoader((id, session) -> FeederCatalog.Source.feeder(box, id, session)).objectIdLoader(object -> FeederCatalog.Source.feederId(box, (Feeder) object)).objectNameLoader(object -> FeederCatalog.Source.feederName(box, (Feeder) object));
		buildViews(box).forEach(v -> catalog.add(v));
		buildArrangements(box).forEach(a -> catalog.add(a));
		return catalog;
	}

	private static Toolbar buildToolbar(CesarBox box) {
		Toolbar toolbar = new Toolbar();
		toolbar.canSearch(false);
		toolbar.add(new TaskSelection().execute((element,option,selection,session) -> FeederCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session)).name("f67a4ed8-dbf0-4333-9821-3e4fcff414a3").title("remove elements").alexandriaIcon("icons:remove"));
		return toolbar;
	}

	private static List<AbstractView> buildViews(CesarBox box) {
		List<AbstractView> result = new ArrayList<>();
		// The view's mold comes from Displays.displayFor(box, "feederPreviewMold").element() cast
		// to Mold, so that element must be a Mold or building the catalog throws
		// ClassCastException.
		result.add(new ListView().noRecordsMessage("There is no feeders").width(100).mold((Mold) Displays.displayFor(box, "feederPreviewMold").element()).name("a98934f8-4379-4ab7-8d40-c9e46df4a320").label("List"));
		return result;
	}

	private static List<Arrangement> buildArrangements(CesarBox box) {
		List<Arrangement> arrangements = new ArrayList<>();
		return arrangements;
	}
}
