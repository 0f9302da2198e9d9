/*
 * Supplies the static hooks behind an asset catalog. The source lists and finds assets in the
 * box's graph, the arrangements group them through the Sumus helper using the graph's unit and
 * status categorizations, a toolbar task deletes the selected assets, and a view embeds a Sumus
 * OLAP display. Each hook takes the CesarBox first and reaches data through box.graph(), so a
 * deletion saved by the toolbar is what the source returns on the next reload.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.CatalogInstantBlock;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Group;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.SumusDisplayHelper;
import io.mitenix.sumus.box.displays.SumusOlap;
import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.function.Consumer;

public class AssetCatalog extends AbstractAssetCatalog {

	public AssetCatalog(CesarBox box) {
		super(box);
	}

	public static class Events {

	}

	public static class Views {

		public static void cesarOlapScope(CesarBox box, AlexandriaDisplay display, Scope scope) {

		}

		/**
		 * Builds a new SumusOlap on each call, bound to the Sumus box derived from this CesarBox
		 * and to the graph's cesarOlap definition; the loading and select listeners are handed
		 * straight to the display so the caller hears its loading state and instant selections.
		 */
		public static AlexandriaDisplay cesarOlap(CesarBox box, Element context, Consumer<Boolean> loadingListener, Consumer<CatalogInstantBlock> instantListener, ActivitySession session) {

			SumusBox sumusBox = SumusDisplayHelper.sumusBox(box);

			SumusOlap display = new SumusOlap(sumusBox);
			display.nameSpaceHandler(SumusDisplayHelper.nameSpaceHandler(sumusBox));
			display.olap(box.graph().cesarOlap());
			display.onLoading(loadingListener);
			display.onSelect(instantListener);
			return display;
		}
	}

	public static class Toolbar {

		public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<Asset> selection, ActivitySession session) {
			// Every selected asset is deleted first and the whole graph is saved once afterwards,
			// so the deletions are persisted together; returning Catalog asks for the catalog to
			// reload without the removed rows.
			selection.forEach(Layer::delete$);
			box.graph().core$().save();
			return TaskSelection.Refresh.Catalog;
		}

	}

	public static class Source {

		public static List<Asset> assetList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// Scope and condition are not applied here; every asset in the graph is returned.
			return box.graph().assetList();
		}

		public static Asset asset(CesarBox box, String id, ActivitySession session) {
			// Linear scan over all assets comparing core ids; returns the first match, or null
			// when no asset has that id.
			return box.graph().assetList().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
		}

		public static String assetId(CesarBox box, Asset asset) {
			return asset.core$().id();
		}

		public static String assetName(CesarBox box, Asset asset) {
			return asset.name$();
		}
	}

	public static class Arrangements {

		public static List<Group> unitCategorization(CesarBox box, List<Asset> items, ActivitySession session) {
			return SumusDisplayHelper.groups(SumusDisplayHelper.sumusBox(box), box.graph().unitCategorization(), items, session);
		}

		public static List<Group> statusCategorization(CesarBox box, List<Asset> items, ActivitySession session) {
			return SumusDisplayHelper.groups(SumusDisplayHelper.sumusBox(box), box.graph().statusCategorization(), items, session);
		}

		public static Catalog.ArrangementFilterer filterer(CesarBox box, ActivitySession session) {
			return null;
		}
	}

}
