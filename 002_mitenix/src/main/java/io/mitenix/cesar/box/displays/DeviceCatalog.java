/*
 * Supplies the static hooks behind a device catalog. The source lists devices through the Sumus
 * entity helper and finds them in the graph, the arrangements group them by the graph's unit and
 * status categorizations and filter them through the Sumus helper, a toolbar task deletes the
 * selected devices, and a view embeds a Sumus OLAP display. Each hook takes the CesarBox first,
 * and changes saved by the toolbar are what the source reads on the next reload.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;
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

public class DeviceCatalog extends AbstractDeviceCatalog {

	public DeviceCatalog(CesarBox box) {
		super(box);
	}

	public class Events {

	}

	public static class Views {

		public static void cesarOlapScope(CesarBox box, AlexandriaDisplay display, Scope scope) {

		}

		public static AlexandriaDisplay cesarOlap(CesarBox box, Element context, Consumer<Boolean> loadingListener, Consumer<CatalogInstantBlock> instantListener, ActivitySession session) {

			SumusBox sumusBox = SumusDisplayHelper.sumusBox(box);

			// A new SumusOlap is built on each call, bound to the Sumus box derived from this
			// CesarBox and to the graph's cesarOlap definition; the loading and select listeners
			// pass straight through to it.
			SumusOlap display = new SumusOlap(sumusBox);
			display.nameSpaceHandler(SumusDisplayHelper.nameSpaceHandler(sumusBox));
			display.olap(box.graph().cesarOlap());
			display.onLoading(loadingListener);
			display.onSelect(instantListener);
			return display;
		}

	}

	public static class Toolbar {

		public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<Device> selection, ActivitySession session) {
			// Every selected device is deleted before a single save of the whole graph, so the
			// deletions persist together; Catalog asks the catalog to reload without them.
			selection.forEach(Layer::delete$);
			box.graph().core$().save();
			return TaskSelection.Refresh.Catalog;
		}

	}

	public static class Source {

		public static List<Device> deviceList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// Unlike the lookup below, listing goes through the Sumus entity helper, which is
			// given the scope and condition.
			return SumusDisplayHelper.entities(SumusDisplayHelper.sumusBox(box), Device.class, scope, condition, session);
		}

		public static Device device(CesarBox box, String id, ActivitySession session) {
			// Linear scan over graph().devices() comparing core ids; returns the first match, or
			// null when no device has that id.
			return box.graph().devices().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
		}

		public static String deviceId(CesarBox box, Device device) {
			return device.core$().id();
		}

		public static String deviceName(CesarBox box, Device device) {
			return device.name$();
		}
	}

	public static class Arrangements {

		public static List<Group> unitCategorization(CesarBox box, List<Device> items, ActivitySession session) {
			return SumusDisplayHelper.groups(SumusDisplayHelper.sumusBox(box), box.graph().unitCategorization(), items, session);
		}

		public static List<Group> statusCategorization(CesarBox box, List<Device> items, ActivitySession session) {
			return SumusDisplayHelper.groups(SumusDisplayHelper.sumusBox(box), box.graph().statusCategorization(), items, session);
		}

		public static Catalog.ArrangementFilterer filterer(CesarBox box, ActivitySession session) {
			// Arrangement filtering is delegated to the Sumus helper for this session.
			return SumusDisplayHelper.createArrangementFilterer(SumusDisplayHelper.sumusBox(box), session);
		}
	}

}
