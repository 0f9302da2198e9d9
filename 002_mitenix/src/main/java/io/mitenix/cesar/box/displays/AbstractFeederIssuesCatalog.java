/*
 * Builds the catalog model behind the feeder issues screen and installs it as this display's
 * element when the display is constructed. The static builders assemble the object loaders, a
 * click handler that opens a dialog, a toolbar, one list view and one sorting arrangement. Every
 * data-dependent step is a lambda that forwards to FeederIssuesCatalog.Source or
 * FeederIssuesCatalog.Arrangements, so no data is fetched until the framework calls those lambdas.
 * The casts inside them expect each record to be an IssueReport.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.dialogs.Dialogs;
import io.mitenix.cesar.box.displays.notifiers.FeederIssuesCatalogNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.Events;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Sorting;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OpenDialog;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFeederIssuesCatalog extends AlexandriaCatalog<FeederIssuesCatalogNotifier> {

    public AbstractFeederIssuesCatalog(CesarBox box) {
        super(box);
        // The catalog is built by static methods from the box alone, so it needs no instance state
        // and can be set right after super(box).
        element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();
        // The raw List cast lets the typed issue report list go to a loader declared over plain
        // objects; scope, condition and session pass through unchanged.
        catalog.objectsLoader((Scope scope, String condition, ActivitySession session) -> (List) FeederIssuesCatalog.Source.issueReportList(box, scope, condition, session));
        // Each record click builds a new dialog through Dialogs.dialogFor, using the same
        // "issueDialog" name that is set as the dialog type, and aims it at the clicked item
        // before returning it.
        catalog.events(new Events().onClickRecord(new OnClickRecord().openDialog(new OpenDialog().height(50).width(80).dialogType("issueDialog").dialogBuilder((Object item, ActivitySession session) -> {
            AlexandriaDialog dialog = Dialogs.dialogFor(box, "issueDialog");
            dialog.target(item);
            return dialog;
        }))));
        catalog.toolbar(buildToolbar(box));
        catalog.name("feederIssuesCatalog").label("Feeder Issues");
        // Single-object lookup, id and display name are all delegated; the id and name lambdas
        // cast the object to IssueReport, so any other type would throw ClassCastException.
        catalog.objectLoader((String id, ActivitySession session) -> FeederIssuesCatalog.Source.issueReport(box, id, session)).objectIdLoader((Object object) -> FeederIssuesCatalog.Source.issueReportId(box, (IssueReport)object)).objectNameLoader((Object object) -> FeederIssuesCatalog.Source.issueReportName(box, (IssueReport)object));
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
        // A single list view of width 100 whose rows use the mold taken from the display named
        // "serverIssueMold", with a fixed message for an empty list.
        result.add(new ListView().noRecordsMessage("no issues to show").width(100).mold((Mold) Displays.displayFor(box, "serverIssueMold").element()).name("list").label("List"));
        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        List<Arrangement> arrangements = new ArrayList<>();
        // This sorting is hidden and has an empty label, yet it still orders records through
        // FeederIssuesCatalog.Arrangements.sortingComparator.
        arrangements.add(new Sorting().comparator((Object object1, Object object2) -> FeederIssuesCatalog.Arrangements.sortingComparator((IssueReport)object1, (IssueReport)object2)).visible(false).name("sorting").label(""));
        return arrangements;
    }

}
