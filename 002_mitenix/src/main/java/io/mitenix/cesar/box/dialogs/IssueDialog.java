/*
 * Fills the issue dialog for one IssueReport and carries out its three toolbar actions.
 * target(...) must run before prepare(), because prepare reads the report and the target stored
 * there. Marking an issue solved and discarding it both change its status, save it and refresh
 * every mold in the session that shows the issue's target. Going to the item opens that target
 * inside its project's panel.
 */
package io.mitenix.cesar.box.dialogs;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.ProjectPanel;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanelCatalogView;
import io.mitenix.konos.alexandria.activity.displays.DialogExecution;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.model.Dialog;
import io.mitenix.konos.alexandria.activity.services.push.ActivityClient;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.TimeZone;

public class IssueDialog extends AbstractIssueDialog {

	private IssueReport report;
	private Identifiable target;

	public IssueDialog(CesarBox box) {
		super(box);
	}

	@Override
	public void target(Object target) {
		super.target(target);
		// The cast throws ClassCastException unless the dialog's target is an IssueReport; the
		// report's own target is kept for prepare.
		this.report = (IssueReport) target;
		this.target = this.report.target();
	}

	public void prepare() {
		// Appends to the label already set, so a second call appends again; with a target labelled
		// "pump-3" the title becomes "Issue on pump-3".
		dialog().label(dialog().label() + " on " + this.target.label());
		dialog().description("");
		dialog().input("Issue id").value(this.report.name$());
		dialog().input("Issue").value(this.report.issue().name());
		dialog().input("level").value(this.report.level().name());
		// The timestamp is formatted in the JVM's default time zone.
		dialog().input("instant").value(SlackMessageFormatter.formatInstant(TimeZone.getDefault().getID(), this.report.ts()));
		// With no log entry, the two log-based fields are hidden rather than left empty.
		if (this.report.log() != null) {
			// Both values are HTML inside <pre>, so each piece of log text is escaped first.
			dialog().input("remarks").value(
					"<pre><b>Source class:</b> " + escapeHtml(this.report.log().sourceClass()) + "\n<b>Source method:</b> " + escapeHtml(this.report.log().sourceMethod()) + "</pre>");
			dialog().input("log").value("<pre>" + escapeHtml(this.report.log().stack()) + "</pre>");
		} else {
			dialog().input("remarks").visible(false);
			dialog().input("log").visible(false);
		}
		// Relabels the toolbar operation from the simple name of the target's runtime class; a
		// Device target gives "go to device".
		dialog().toolbar().operation("go to item").label("go to " + this.target.getClass().getSimpleName().toLowerCase());
	}

	/**
	 * Replaces & first so the entities added for < and > are not escaped again: "a<b" gives
	 * "a&lt;b", while the reverse order would give "a&amp;lt;b". String.valueOf turns null into
	 * the text "null".
	 */
	private static String escapeHtml(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static class Toolbar {

		static DialogExecution.Modification resolveIssue(CesarBox box, Dialog dialog, Dialog.Toolbar.Operation operation, ActivitySession session) {
			IssueReport issue = (IssueReport) dialog.target();
			issue.status(IssueReport.Status.Solved);
			// The refresh that follows covers each mold in this session's soul whose target has
			// the issue target's core id.
			issue.save$();
			((ActivityClient) session.client()).soul().moldsWithTarget(issue.target().core$().id()).forEach(AlexandriaDisplay::refresh);
			return DialogExecution.Modification.None;
		}

		static DialogExecution.Modification discardIssue(CesarBox box, Dialog dialog, Dialog.Toolbar.Operation operation, ActivitySession session) {
			IssueReport issue = (IssueReport) dialog.target();
			// Same steps as resolveIssue, but the report is set to Closed rather than Solved.
			issue.status(IssueReport.Status.Closed);
			issue.save$();
			((ActivityClient) session.client()).soul().moldsWithTarget(issue.target().core$().id()).forEach(AlexandriaDisplay::refresh);
			return DialogExecution.Modification.None;
		}

		/**
		 * Opens the project of the issue's target and the view of the target's kind, then the
		 * target in that view's catalog. The casts fail if those are not a ProjectPanel and a panel
		 * catalog view.
		 */
		static DialogExecution.Modification gotoItem(CesarBox box, Dialog dialog, Dialog.Toolbar.Operation operation, ActivitySession session) {
			Soul soul = ((ActivityClient) session.client()).soul();
			IssueReport issue = (IssueReport) dialog.target();
			Identifiable target = issue.target();
			// An Asset names its project through owner(); any other target is resolved through its
			// core owner as a Project.
			Project project = target.i$(Asset.class) ? target.a$(Asset.class).owner() : target.core$().ownerAs(Project.class);
			ProjectPanel display = (ProjectPanel) soul.desktop().openElement(project.name$());
			// The type tests run in order, so a target that matches several types goes to the
			// first matching view. Anything that is not a Device, Feeder or Server opens
			// "systems".
			AlexandriaPanelCatalogView view = (AlexandriaPanelCatalogView) display.selectView(target.i$(Device.class) ? "devices" : target.i$(Feeder.class) ? "feeders" : target.i$(Server.class) ? "servers" : "systems");
			AlexandriaCatalog catalog = (AlexandriaCatalog) view.catalogDisplay();
			catalog.openItem(issue.target().core$().id());
			return DialogExecution.Modification.None;
		}
	}
}
