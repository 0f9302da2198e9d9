/*
 * Maps display names to factories that construct the matching display for a CesarBox, and falls
 * back to generic framework displays chosen by element kind. The static block fills displayMap
 * once, when the class loads; after that the map is only read. Both displayFor overloads look up
 * the name and call its builder, so every call returns a new instance. When an element's name is
 * not registered, defaultElement and defaultElementType pick a display by element type. Their
 * tests must stay in the same order so that the instance and the class agree.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDesktop;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaElementDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMenuLayout;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanel;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaTabLayout;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaTemporalRangeCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaTemporalTimeCatalog;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Desktop;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.Layout;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.TemporalCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Displays {

	/**
	 * Keys must match the ids callers pass and the values of Element.name(). A duplicate put would
	 * silently replace the earlier builder.
	 */
	private static Map<String, ElementDisplayBuilder> displayMap = new HashMap<>();

	static {
		displayMap.put("cesarDevicePanel", box -> new CesarDevicePanel(box));
		displayMap.put("deviceInfoMold", box -> new DeviceInfoMold(box));
		displayMap.put("deviceMold", box -> new DeviceMold(box));
		displayMap.put("deviceRulesMold", box -> new DeviceRulesMold(box));
		displayMap.put("deviceOperationsMold", box -> new DeviceOperationsMold(box));
		displayMap.put("projectDashboard", box -> new ProjectDashboard(box));
		displayMap.put("deviceIssuesCatalog", box -> new DeviceIssuesCatalog(box));
		displayMap.put("serverIssuesCatalog", box -> new ServerIssuesCatalog(box));
		displayMap.put("systemIssuesCatalog", box -> new SystemIssuesCatalog(box));
		displayMap.put("feederIssuesCatalog", box -> new FeederIssuesCatalog(box));
		displayMap.put("historyCatalog", box -> new HistoryCatalog(box));
		displayMap.put("issueMold", box -> new IssueMold(box));
		displayMap.put("systemIssueMold", box -> new SystemIssueMold(box));
		displayMap.put("serverIssueMold", box -> new ServerIssueMold(box));
		displayMap.put("deviceIssueMold", box -> new DeviceIssueMold(box));
		displayMap.put("overviewMold", box -> new OverviewMold(box));
		displayMap.put("feederPreviewMold", box -> new FeederPreviewMold(box));
		displayMap.put("serverPreviewMold", box -> new ServerPreviewMold(box));
		displayMap.put("systemPreviewMold", box -> new SystemPreviewMold(box));
		displayMap.put("devicePreviewGridMold", box -> new DevicePreviewGridMold(box));
		displayMap.put("devicePreviewMold", box -> new DevicePreviewMold(box));
		displayMap.put("administrationMold", box -> new AdministrationMold(box));
		displayMap.put("responsibleMold", box -> new ResponsibleMold(box));
		displayMap.put("cesarDesktop", box -> new CesarDesktop(box));
		displayMap.put("mainMenu", box -> new MainMenu(box));
		displayMap.put("overviewPanel", box -> new OverviewPanel(box));
		displayMap.put("adminPanel", box -> new AdminPanel(box));
		displayMap.put("projectPanel", box -> new ProjectPanel(box));
		displayMap.put("responsiblesCatalog", box -> new ResponsiblesCatalog(box));
		displayMap.put("deviceCatalog", box -> new DeviceCatalog(box));
		displayMap.put("serverCatalog", box -> new ServerCatalog(box));
		displayMap.put("feederCatalog", box -> new FeederCatalog(box));
		displayMap.put("systemCatalog", box -> new SystemCatalog(box));
		displayMap.put("assetCatalog", box -> new AssetCatalog(box));
		displayMap.put("systemOperationsCatalog", box -> new SystemOperationsCatalog(box));
		displayMap.put("cesarSystemPanel", box -> new CesarSystemPanel(box));
		displayMap.put("systemInfoMold", box -> new SystemInfoMold(box));
		displayMap.put("systemMold", box -> new SystemMold(box));
		displayMap.put("systemOperationsMold", box -> new SystemOperationsMold(box));
		displayMap.put("systemParametersCatalog", box -> new SystemParametersCatalog(box));
		displayMap.put("parameterMold", box -> new ParameterMold(box));
		displayMap.put("systemOperationMold", box -> new SystemOperationMold(box));
	}

	public static AlexandriaElementDisplay displayFor(CesarBox box, String id) {
		// An unknown id yields null rather than a default, since there is no Element whose type
		// could choose one.
		if (!displayMap.containsKey(id)) return null;
		return displayMap.get(id).build(box);
	}

	public static AlexandriaElementDisplay displayFor(CesarBox box, Element element) {
		// An unregistered name falls back to defaultElement, which still returns null for an
		// element of none of the listed kinds.
		if (!displayMap.containsKey(element.name())) return defaultElement(box, element);
		return displayMap.get(element.name()).build(box);
	}

	/**
	 * Builds a display for each name only to read its element(). A name missing from displayMap
	 * makes get return null, and the call throws NullPointerException. The cast to T is unchecked,
	 * so an element of another type shows up only where the list is read.
	 */
	public static <T extends Element> List<T> elementsFor(CesarBox box, Class<T> elementClass, String... elements) {
		List<T> list = new ArrayList<>();
		for (String element : elements) {
			list.add((T) displayMap.get(element).build(box).element());
		}
		return list;
	}

	public static Class<? extends AlexandriaElementDisplay> displayTypeFor(CesarBox box, Element element) {
		if (!displayMap.containsKey(element.name())) return defaultElementType(box, element);
		// Builds a throwaway instance just to read its runtime class, so constructor work runs on
		// every call.
		return (Class<? extends AlexandriaElementDisplay>) displayMap.get(element.name()).build(box).getClass();
	}

	private static Class<? extends AlexandriaElementDisplay> defaultElementType(CesarBox box, Element element) {
		// The first matching test wins. TemporalCatalog is tested before Catalog, and its type()
		// picks range or time; Layout's mode() picks menu or tab. Any other element gets null.
		if (element instanceof Panel) return AlexandriaPanel.class;
		if (element instanceof TemporalCatalog)
			return ((TemporalCatalog) element).type() == TemporalCatalog.Type.Range ? AlexandriaTemporalRangeCatalog.class : AlexandriaTemporalTimeCatalog.class;
		if (element instanceof Catalog) return AlexandriaCatalog.class;
		if (element instanceof Layout)
			return ((Layout) element).mode() == Layout.Mode.Menu ? AlexandriaMenuLayout.class : AlexandriaTabLayout.class;
		if (element instanceof Desktop) return AlexandriaDesktop.class;
		return null;
	}

	/**
	 * Mirrors defaultElementType test for test; changing one without the other would make
	 * displayTypeFor and displayFor disagree.
	 */
	private static AlexandriaElementDisplay defaultElement(CesarBox box, Element element) {
		if (element instanceof Panel) return new AlexandriaPanel(box);
		if (element instanceof TemporalCatalog)
			return ((TemporalCatalog) element).type() == TemporalCatalog.Type.Range ? new AlexandriaTemporalRangeCatalog(box) : new AlexandriaTemporalTimeCatalog(box);
		if (element instanceof Catalog) return new AlexandriaCatalog(box);
		if (element instanceof Layout)
			return ((Layout) element).mode() == Layout.Mode.Menu ? new AlexandriaMenuLayout(box) : new AlexandriaTabLayout(box);
		if (element instanceof Desktop) return new AlexandriaDesktop(box);
		return null;
	}

	/**
	 * One builder is registered per display name; a lambda taking the box is enough to implement
	 * it.
	 */
	private interface ElementDisplayBuilder {
		AlexandriaElementDisplay build(CesarBox box);
	}
}
