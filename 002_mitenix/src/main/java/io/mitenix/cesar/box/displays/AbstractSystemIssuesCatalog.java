/*
 * Assembles the catalog of system issues. Records come from SystemIssuesCatalog.Source and are
 * listed in a single list view rendered with the systemIssueMold display. A hidden sorting
 * arrangement orders them, and clicking one opens an issue dialog. The constructor builds the
 * whole Catalog once through the static helpers below and registers it with element. Each loader
 * lambda keeps the box and defers to Source at request time.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.dialogs.Dialogs;
import io.mitenix.cesar.box.displays.notifiers.SystemIssuesCatalogNotifier;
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

public abstract class AbstractSystemIssuesCatalog extends AlexandriaCatalog<SystemIssuesCatalogNotifier> {


	public AbstractSystemIssuesCatalog(CesarBox box) {
		super(box);
		element(buildCatalog(box));
	}

	private static Catalog buildCatalog(CesarBox box) {
		Catalog catalog = new Catalog();

		// The raw List cast lets the issue report list be passed to the loader without matching
		// generic types.
		catalog.objectsLoader((scope, condition, session) -> (List) SystemIssuesCatalog.Source.issueReportList(box, scope, condition, session));


		// Clicking a record opens an issueDialog sized 80 by 80. A fresh dialog is obtained on
		// each click and pointed at the clicked item through target.
		catalog.events(new Events()
				.onClickRecord(new OnClickRecord()
						.openDialog(new OpenDialog()
								.height(80)
								.width(80)
								.dialogType("issueDialog")
								.dialogBuilder((item, session) -> {
									AlexandriaDialog dialog = Dialogs.dialogFor(box, "issueDialog");
									dialog.target(item);
									return dialog;
								})
						)
				)
		);
		catalog.toolbar(buildToolbar(box));

		catalog.name("systemIssuesCatalog").label("System Issues");
		// Lookup by id, and the id and name of an object, all go through Source; the id and name
		// loaders cast the object to IssueReport.
		catalog.objectLoader((id, session) -> SystemIssuesCatalog.Source.issueReport(box, id, session))
				.objectIdLoader((object) -> SystemIssuesCatalog.Source.issueReportId(box, (IssueReport) object))
				.objectNameLoader((object) -> SystemIssuesCatalog.Source.issueReportName(box, (IssueReport) object));

		buildViews(box).forEach(v -> catalog.add(v));

		buildArrangements(box).forEach(a -> catalog.add(a));

		return catalog;
	}

	/**
	 * Search is disabled for this catalog's toolbar.
	 */
	private static Toolbar buildToolbar(CesarBox box) {
		Toolbar toolbar = new Toolbar();
		toolbar.canSearch(false);
		return toolbar;
	}

	private static List<AbstractView> buildViews(CesarBox box) {
		List<AbstractView> result = new ArrayList<>();

		// The list view takes its mold from a systemIssueMold display obtained here and casts that
		// display's element to Mold.
		result.add(new ListView()
				.noRecordsMessage("no issues to show").width(100)
				.mold((Mold) Displays.displayFor(box, "systemIssueMold").element())
				.name("list")
				.label("List"));
		return result;
	}

	private static List<Arrangement> buildArrangements(CesarBox box) {
		List<Arrangement> arrangements = new ArrayList<>();
		// Sorting is the only arrangement, and it is hidden and unlabelled, so records are ordered
		// by sortingComparator without the user picking it.
		arrangements.add(new Sorting()
				.comparator((object1, object2) -> SystemIssuesCatalog.Arrangements.sortingComparator((IssueReport) object1, (IssueReport) object2))
				.visible(false).name("sorting").label(""));
		return arrangements;
	}
}
