/*
 * Assembles the catalog of IssueReport records, using the Mold of the serverIssueMold display as
 * its row template and delegating all loading, toolbar and sorting logic to static methods of
 * ServerIssuesCatalog. The constructor installs the Catalog that buildCatalog builds once. Besides
 * the loaders and a single list view, clicking a record opens a dialog produced by a builder
 * lambda, and a hidden sorting arrangement supplies a comparator over pairs of reports.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.dialogs.Dialogs;
import io.mitenix.cesar.box.displays.notifiers.ServerIssuesCatalogNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialog;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Toolbar;
import io.mitenix.konos.alexandria.activity.model.catalog.Events;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Sorting;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OpenDialog;
import io.mitenix.konos.alexandria.activity.model.catalog.views.ListView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractServerIssuesCatalog extends AlexandriaCatalog<ServerIssuesCatalogNotifier> {

    public AbstractServerIssuesCatalog(CesarBox box) {
        super(box);
        this.element(buildCatalog(box));
    }

    private static Catalog buildCatalog(CesarBox box) {
        Catalog catalog = new Catalog();

        catalog
                .objectsLoader((scope, condition, session) -> (List) ServerIssuesCatalog.Source.issueReportList(box, scope, condition, session));
        // The click handler's dialog is not created here. The builder lambda runs on each click,
        // asks Dialogs for the dialog registered as issueDialog, and points it at the clicked
        // item. Height 50 and width 80 are passed to the framework as they stand, without units in
        // this code.
        catalog
                .events((new Events())
                        .onClickRecord((new OnClickRecord())
                                .openDialog((new OpenDialog())
                                        .height(50)
                                        .width(80)
                                        .dialogType("issueDialog")
                                        .dialogBuilder((item, session) -> {
                                            AlexandriaDialog dialog = Dialogs.dialogFor(box, "issueDialog");
                                            // Setting the target ties the returned dialog to the
                                            // item that was clicked; the item comes from the
                                            // builder's first argument.
                                            dialog.target(item);
                                            return dialog;
                                        }))));
        catalog
                .toolbar(buildToolbar(box));
        catalog
                .name("serverIssuesCatalog")
                .label("Server Issues");
        catalog
                .objectLoader((id, session) -> ServerIssuesCatalog.Source.issueReport(box, id, session))
                .objectIdLoader(object -> ServerIssuesCatalog.Source.issueReportId(box, (IssueReport) object))
                .objectNameLoader(object -> ServerIssuesCatalog.Source.issueReportName(box, (IssueReport) object));

        buildViews(box).forEach(v -> {
            catalog.add(v);
        });

        buildArrangements(box).forEach(a -> {
            catalog.add(a);
        });

        return catalog;
    }

    private static Toolbar buildToolbar(CesarBox box) {
        Toolbar toolbar = new Toolbar();
        toolbar
                .canSearch(false);
        toolbar
                .add((new TaskSelection())
                        .execute((element, option, selection, session) ->
                                ServerIssuesCatalog.Toolbar.taskSelection(box, element, option, (List) selection, session))
                        .name("29053a5c-c27d-4ce4-9b70-d19f29037487")
                        .title("remove elements")
                        .alexandriaIcon("icons:remove"));
        return toolbar;
    }

    private static List<AbstractView> buildViews(CesarBox box) {
        List<AbstractView> result = new ArrayList<>();

        result.add(new ListView()
                .noRecordsMessage("no issues to show")
                .width(100)
                .mold((Mold) Displays.displayFor(box, "serverIssueMold").element())
                .name("list")
                .label("List"));

        return result;
    }

    private static List<Arrangement> buildArrangements(CesarBox box) {
        List<Arrangement> arrangements = new ArrayList<>();

        // visible(false) and an empty label keep this arrangement out of the user's choices while
        // still attaching its comparator to the catalog. Each comparison casts both records to
        // IssueReport and returns whatever ServerIssuesCatalog.Arrangements.sortingComparator
        // decides; it does not receive the box or a session.
        arrangements.add((new Sorting())
                .comparator((object1, object2) -> ServerIssuesCatalog.Arrangements.sortingComparator((IssueReport) object1,
                        (IssueReport) object2))
                .visible(false)
                .name("sorting")
                .label(""));

        return arrangements;
    }
}
