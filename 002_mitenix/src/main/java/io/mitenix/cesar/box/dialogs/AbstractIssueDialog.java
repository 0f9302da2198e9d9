/*
 * Builds the issue dialog model: a read-only form with one tab of six text fields and a toolbar
 * with three operations. Each operation handler is a lambda that passes the box, this same Dialog
 * and the call arguments to a static method in IssueDialog.Toolbar, which does the work.
 */
package io.mitenix.cesar.box.dialogs;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialog;
import io.mitenix.konos.alexandria.activity.model.Dialog;

public abstract class AbstractIssueDialog extends AlexandriaDialog {

	public AbstractIssueDialog(CesarBox box) {
		// buildDialog is static because an argument to super(...) cannot use the instance under
		// construction. The Dialog it returns is the one its toolbar lambdas capture.
		super(box, buildDialog(box));
	}

	private static Dialog buildDialog(CesarBox box) {
		final Dialog dialog = new Dialog();
		dialog.label("Issue");
		// The lambdas capture this local dialog, so each handler later reaches the reported issue
		// through dialog.target().
		dialog.toolbar().createOperation().name("gotoItem").label("go to item").execute((operation, session) -> IssueDialog.Toolbar.gotoItem(box, dialog, operation, session));
		dialog.toolbar().createOperation().name("resolveIssue").label("mark solved").execute((operation, session) -> IssueDialog.Toolbar.resolveIssue(box, dialog, operation, session));
		dialog.toolbar().createOperation().name("discardIssue").label("discard").execute((operation, session) -> IssueDialog.Toolbar.discardIssue(box, dialog, operation, session));
		Dialog.Tab wTab = dialog.createTab("Issue");
		// IssueDialog.prepare addresses these fields by the strings used here as labels ("Issue
		// id", "Issue", "instant"), so those labels and prepare must change together.
		wTab.createText().edition(Dialog.TextEdition.Normal).name("type").label("Issue id").required(false).readonly(true).placeholder("").defaultValue("");
		wTab.createText().edition(Dialog.TextEdition.Normal).name("issue").label("Issue").required(false).readonly(true).placeholder("").defaultValue("");
		wTab.createText().edition(Dialog.TextEdition.Normal).name("moment").label("instant").required(false).readonly(true).placeholder("").defaultValue("");
		wTab.createText().edition(Dialog.TextEdition.Normal).name("level").label("level").required(false).readonly(true).placeholder("").defaultValue("");
		wTab.createText().edition(Dialog.TextEdition.Normal).name("remarks").label("remarks").required(false).readonly(true).placeholder("").defaultValue("");
		wTab.createText().edition(Dialog.TextEdition.Normal).name("log").label("log").required(false).readonly(true).placeholder("").defaultValue("");
		return dialog;
	}
}
