/*
 * Builds the catalog model for the history screen and installs it as this display's element at
 * construction. It is assembled like the feeder issues catalog, with loaders delegated to
 * HistoryCatalog.Source, a toolbar without search, one list view and one sorting. No record-click
 * events are set on this catalog.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.HistoryCatalogNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Sorting;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHistoryCatalog extends AlexandriaCatalog<HistoryCatalogNotifier> {

    public AbstractHistoryCatalog(CesarBox box) {
        super(box);
        element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();
        // The raw List cast passes the typed issue report list to the untyped loader; the
        // framework supplies scope, condition and session.
        catalog.objectsLoader((Scope scope, String condition, ActivitySession session) -> (List) HistoryCatalog.Source.issueReportList(box, scope, condition, session));
        catalog.toolbar(buildToolbar(box));
        catalog.name("historyCatalog").label("History");
        // The id and name lambdas assume each object is an IssueReport and cast it; another type
        // would throw ClassCastException.
        catalog.objectLoader((String id, ActivitySession session) -> HistoryCatalog.Source.issueReport(box, id, session)).objectIdLoader((Object object) -> HistoryCatalog.Source.issueReportId(box, (IssueReport)object)).objectNameLoader((Object object) -> HistoryCatalog.Source.issueReportName(box, (IssueReport)object));
        buildViews(box).forEach(v -> catalog.add(v));
        buildArrangements(box).forEach(a -> catalog.add(a));
        return catalog;
    }

    private static Toolbar buildToolbar(CesarBox box) {
        Toolbar toolbar = new Toolbar();
        toolbar.canSearch(false);
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();
        // The list rows use the mold from the display named "issueMold", and "no solved issues" is
        // the empty-list message.
        result.add(new ListView().noRecordsMessage("no solved issues").width(100).mold((Mold) Displays.displayFor(box, "issueMold").element()).name("list").label("List"));
        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        List<Arrangement> arrangements = new ArrayList<>();
        // Unlike the feeder issues sorting, this one is visible and labelled "date". It compares
        // records through HistoryCatalog.Arrangements.sorterComparator.
        arrangements.add(new Sorting().comparator((Object object1, Object object2) -> HistoryCatalog.Arrangements.sorterComparator((IssueReport)object1, (IssueReport)object2)).visible(true).name("sorter").label("date"));
        return arrangements;
    }

}
