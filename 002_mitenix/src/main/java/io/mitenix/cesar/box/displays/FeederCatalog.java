/*
 * Backs the feeder catalog. Source lists feeders through SumusDisplayHelper, using the catalog
 * scope and the extra filter text, resolves a single feeder by its core id, and supplies each
 * feeder's id and name. Toolbar deletes a selection of feeders.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.SumusDisplayHelper;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class FeederCatalog extends AbstractFeederCatalog {

	public FeederCatalog(CesarBox box) {
		super(box);
	}


	public static class Toolbar {
		public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String string, List<Feeder> feeders, ActivitySession session) {
			// Deletes every selected feeder, then saves the graph once. The catalog is refreshed.
			feeders.forEach(Layer::delete$);
			box.graph().core$().save();
			return TaskSelection.Refresh.Catalog;
		}
	}

	public static class Source {

		public static List<Feeder> feederList(CesarBox box, Scope scope, String filterExtraCriteria, ActivitySession session) {
			// The CesarBox is turned into a SumusBox first because the helper's entity query takes
			// that box type.
			final SumusBox sumusBox = SumusDisplayHelper.sumusBox(box);
			return SumusDisplayHelper.entities(sumusBox, Feeder.class, scope, filterExtraCriteria, session);
		}

		public static Feeder feeder(CesarBox box, String id, ActivitySession session) {
			// Scans the graph's whole feeder list rather than the filtered source list, so an id
			// outside the current scope still resolves. The first match wins, and an unknown id
			// gives null.
			return box.graph().feederList().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
		}

		public static String feederId(CesarBox box, Feeder feeder) {
			return feeder.core$().id();
		}

		public static String feederName(CesarBox box, Feeder feeder) {
			return feeder.name$();
		}
	}
}
