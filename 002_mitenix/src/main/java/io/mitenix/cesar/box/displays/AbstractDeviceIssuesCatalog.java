/*
 * Declares the device issues catalog, named deviceIssuesCatalog and labelled Device Issues, and
 * installs it as this display's element. Row data comes from DeviceIssuesCatalog.Source, whose
 * list, single-object, id and name loaders work on IssueReport objects. Clicking a row builds an
 * issueDialog, points it at the clicked item and opens it with width 80 and height 50. There is
 * one List view, the toolbar has no search, and a single sorting arrangement is marked not
 * visible.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.dialogs.Dialogs;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssuesCatalogNotifier;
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

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDeviceIssuesCatalog extends AlexandriaCatalog<DeviceIssuesCatalogNotifier> {

	public AbstractDeviceIssuesCatalog(CesarBox box) {
		super(box);
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		Catalog catalog = new Catalog();
		catalog.objectsLoader((scope, condition, session) -> (List) DeviceIssuesCatalog.Source.issueReportList(box, scope, condition, session));
		// The builder receives the clicked item and the session. It sets the item as the dialog's
		// target before returning it, so the dialog opens on that record. The dialogType string
		// matches the name passed to Dialogs.dialogFor.
		catalog.events(new Events().onClickRecord(new OnClickRecord().openDialog(new OpenDialog().height(50).width(80).dialogType("issueDialog").dialogBuilder((item, session) -> {
			AlexandriaDialog dialog = Dialogs.dialogFor(box, "issueDialog");
			dialog.target(item);
			return dialog;
		}))));
		catalog.toolbar(buildToolbar(box));
		catalog.name("deviceIssuesCatalog").label("Device Issues");
		catalog.objectLoader((id, session) -> DeviceIssuesCatalog.Source.issueReport(box, id, session)).objectIdLoader((object) -> DeviceIssuesCatalog.Source.issueReportId(box, (IssueReport) object)).objectNameLoader((object) -> DeviceIssuesCatalog.Source.issueReportName(box, (IssueReport) object));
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
		// When the loader returns no reports, this list shows the message no issues to show
		// instead of rows.
		result.add(new ListView().noRecordsMessage("no issues to show").width(100).mold((Mold) Displays.displayFor(box, "deviceIssueMold").element()).name("list").label("List"));
		return result;
	}

	private static List<Arrangement> buildArrangements(CesarBox box) {
		List<Arrangement> arrangements = new ArrayList<>();
		// Orders reports with DeviceIssuesCatalog.Arrangements.sortingComparator after casting
		// both objects to IssueReport. visible(false) marks this arrangement as not shown.
		arrangements.add(new Sorting().comparator((object1, object2) -> DeviceIssuesCatalog.Arrangements.sortingComparator((IssueReport) object1, (IssueReport) object2)).visible(false).name("sorting").label(""));
		return arrangements;
	}
}
