/*
 * Declares the device catalog, named deviceCatalog and labelled Devices, and installs it as this
 * display's element when constructed. buildCatalog wires the data callbacks to
 * DeviceCatalog.Source: a list loader for the rows, plus single-object, id and name loaders that
 * resolve one device. Clicking a row opens the panel named cesarDevicePanel, the same name
 * AbstractCesarDevicePanel gives its panel. The toolbar, the three views and the one status
 * grouping come from separate static helpers and are added after the loaders.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceCatalogNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.Events;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Grouping;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OpenPanel;
import io.mitenix.konos.alexandria.activity.model.catalog.views.DisplayView;
import io.mitenix.konos.alexandria.activity.model.catalog.views.GridView;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDeviceCatalog extends AlexandriaCatalog<DeviceCatalogNotifier> {

    public AbstractDeviceCatalog(CesarBox box) {
        super(box);
        element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();
        // The raw List cast passes the device list on as the catalog's untyped object list. The
        // id, name and per-object lambdas then cast each element back to Device.
        catalog.objectsLoader((scope, condition, session) -> (List) DeviceCatalog.Source.deviceList(box, scope, condition, session));
        catalog.events(new Events().onClickRecord(new OnClickRecord().openPanel(
                new OpenPanel().panel((Panel) Displays.displayFor(box, "cesarDevicePanel").element()))));
        catalog.arrangementFiltererLoader((session) -> DeviceCatalog.Arrangements.filterer(box, session));
        // The histograms mode is passed as the string EnabledButHidden, while the grouping below
        // asks for Percentage histograms.
        catalog.arrangementHistogramsMode("EnabledButHidden");
        catalog.toolbar(buildToolbar(box));
        catalog.name("deviceCatalog").label("Devices");
        catalog.objectLoader((id, session) -> DeviceCatalog.Source.device(box, id, session)).objectIdLoader((object) -> DeviceCatalog.Source.deviceId(box, (Device) object)).objectNameLoader((object) -> DeviceCatalog.Source.deviceName(box, (Device) object));
        buildViews(box).forEach(v -> catalog.add(v));
        buildArrangements(box).forEach(a -> catalog.add(a));
        return catalog;
    }

    private static Toolbar buildToolbar(CesarBox box) {
        Toolbar toolbar = new Toolbar();
        toolbar.canSearch(true);
        // The selection arrives untyped and is cast to a raw List before
        // DeviceCatalog.Toolbar.taskSelection receives it along with the clicked option.
        toolbar.add(new TaskSelection().execute((element, option, selection, session) -> DeviceCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session)).name("a0c5dda2-7691-4402-a1b5-001cda10228f").title("remove elements").alexandriaIcon("icons:remove"));
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        result.add(new ListView().width(100).mold((Mold) Displays.displayFor(box, "devicePreviewMold").element()).name("e5302fee-b8c9-413c-bd82-100a2677738d").label("List"));
        result.add(new GridView().width(100).mold((Mold) Displays.displayFor(box, "devicePreviewGridMold").element()).name("fb07f026-b14d-4afe-8e03-217a9798203a").label("Grid"));
        // The Charts view has no mold. Its content comes from DeviceCatalog.Views.cesarOlap, which
        // receives the loading and instant listeners, and its scope comes from cesarOlapScope. The
        // navigator is hidden, and the context is cast to Element.
        result.add(new DisplayView().scopeManager((display, scope) -> DeviceCatalog.Views.cesarOlapScope(box, display, scope)).hideNavigator(true).displayLoader((context, loadingListener, instantListener, session) -> DeviceCatalog.Views.cesarOlap(box, (Element) context, loadingListener, instantListener, session)).name("00669bb5-cec0-4de1-b3c8-d010b000626e").label("Charts"));

        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        List<Arrangement> arrangements = new ArrayList<>();
        arrangements.add(new Grouping().histogram(Grouping.Histogram.Percentage).groups((objects, session) -> DeviceCatalog.Arrangements.statusCategorization(box, (List) objects, session)).name("statusCategorization").label("by Status"));

        return arrangements;
    }
}
