/*
 * Assembles the catalog model for assets. It sets where the catalog's objects, single items, ids
 * and names come from, plus a toolbar with search and a removal task, three views and two
 * percentage groupings. Every loader and handler is a lambda that captures the box and delegates
 * to a static method of AssetCatalog, so the behaviour lives there and this class only wires it
 * up.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.AssetCatalogNotifier;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Grouping;
import io.mitenix.konos.alexandria.activity.model.catalog.views.DisplayView;
import io.mitenix.konos.alexandria.activity.model.catalog.views.GridView;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAssetCatalog extends AlexandriaCatalog<AssetCatalogNotifier> {

	public AbstractAssetCatalog(CesarBox box) {
		super(box);
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		final Catalog catalog = new Catalog();
		// Object loaders
		catalog.objectsLoader((scope, condition, session) -> (List)AssetCatalog.Source.assetList(box, scope, condition, session));
		//Filterers & histograms
		catalog.arrangementFiltererLoader(session -> AssetCatalog.Arrangements.filterer(box, session));
		catalog.arrangementHistogramsMode("EnabledButHidden");
		//Toolbar
		Toolbar toolbar = buildToolbar(box);
		catalog.toolbar(toolbar);
		// The id and name loaders in the next statement cast each object to Asset, so assetList
		// must return only Asset instances, or those loaders throw ClassCastException.
		catalog.name("assetCatalog").label("Assets");
		//Item loaders
		catalog.objectLoader((id, session) -> AssetCatalog.Source.asset(box, id, session)).objectIdLoader(object -> AssetCatalog.Source.assetId(box, (Asset)object)).objectNameLoader(object -> AssetCatalog.Source.assetName(box, (Asset)object));
		//Views
		buildViews(box).forEach(v -> catalog.add(v));
		//Arrangements
		buildArrangements(box).forEach(a -> catalog.add(a));
		return catalog;
	}

	private static Toolbar buildToolbar(CesarBox box) {
		Toolbar toolbar = new Toolbar();
		toolbar.canSearch(true);
		// The removal task passes the current selection as a raw List to
		// AssetCatalog.Toolbar.taskSelection, together with the element and the chosen option.
		toolbar.add(new TaskSelection().execute((element, option, selection, session) -> AssetCatalog.Toolbar.taskSelection(box, element, option, (List)selection, session)).name("6bceb232-ef44-43a0-be46-3f6dd13d0f38").title("remove elements").alexandriaIcon("icons:remove"));
		return toolbar;
	}

	private static List<AbstractView> buildViews(CesarBox box) {
		List<AbstractView> result = new ArrayList<>();
		// The List and Grid views both have width 90 and take only the Mold elements of the device
		// preview displays.
		result.add(new ListView().width(90).mold((Mold)Displays.displayFor(box, "devicePreviewMold").element()).name("d0a6fb15-6ff6-43cb-b112-e9efc8fc3f4b").label("List"));
		result.add(new GridView().width(90).mold((Mold)Displays.displayFor(box, "devicePreviewGridMold").element()).name("2fd716f6-84e4-41c9-9342-8f1eee4803a8").label("Grid"));
		// The Charts view hides the navigator and builds its display through displayLoader, which
		// casts the context to Element. The scope manager lets AssetCatalog.Views adjust the scope
		// for that display.
		result.add(new DisplayView().scopeManager((display, scope) -> AssetCatalog.Views.cesarOlapScope(box, display, scope)).hideNavigator(true).displayLoader((context, loadingListener, instantListener, session) -> AssetCatalog.Views.cesarOlap(box, ((Element)context), loadingListener, instantListener, session)).name("9ab4422a-4f99-4a90-afff-2cfc9a0e4f9d").label("Charts"));
		return result;
	}

	private static List<Arrangement> buildArrangements(CesarBox box) {
		List<Arrangement> arrangements = new ArrayList<>();
		// Both groupings build their groups from the given objects with AssetCatalog.Arrangements
		// and show percentage histograms; the filterer set earlier comes from the same class.
		arrangements.add(new Grouping().histogram(Grouping.Histogram.Percentage).groups((objects, session) -> AssetCatalog.Arrangements.unitCategorization(box, (List)objects, session)).name("unitCategorization").label("by Unit"));
		arrangements.add(new Grouping().histogram(Grouping.Histogram.Percentage).groups((objects, session) -> AssetCatalog.Arrangements.statusCategorization(box, (List)objects, session)).name("statusCategorization").label("by Status"));
		return arrangements;
	}
}
