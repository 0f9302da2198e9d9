/*
 * Builds the fixed layout of an issue dialog and hands it, with the box, to DialogDisplay.
 * buildDialog adds three toolbar operations, each forwarding box, dialog, operation and username
 * to the matching IssueDialog.Toolbar method. It also adds one "Issue" tab of four optional,
 * read-only text fields: issue id, level, remarks and log. The class is abstract, so only a
 * subclass can create it.
 */
package io.mitenix.cesar.box.dialogs;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.server.activity.dialogs.Dialog;
import io.mitenix.konos.server.activity.dialogs.DialogDisplay;

public abstract class IssueDialogDisplay extends DialogDisplay {

	public IssueDialogDisplay(CesarBox box) {
		super(box, buildDialog(box));
	}

	/**
	 * Static because it is called inside the super(...) argument, where no instance members are
	 * available; the lambdas capture box and dialog instead.
	 */
	private static Dialog buildDialog(CesarBox box) {
		Dialog dialog = new Dialog();
						dialog.label("Issue");
				dialog.toolbar().createOperation()
			.name("gotoSystem")
			.label("go to system")
			.execute((operation, username) -> IssueDialog.Toolbar.gotoSystem(box, dialog, operation, username));
						dialog.toolbar().createOperation()
			.name("resolveIssue")
			.label("mark solved")
			.execute((operation, username) -> IssueDialog.Toolbar.resolveIssue(box, dialog, operation, username));
						dialog.toolbar().createOperation()
			.name("discardIssue")
			.label("discard")
			.execute((operation, username) -> IssueDialog.Toolbar.discardIssue(box, dialog, operation, username));
						Dialog.Tab wTab = dialog.createTab("Issue");
			wTab.createText()
				.edition(Dialog.TextEdition.Normal)
				.label("Issue id")
				.required(false)
				.readonly(true)
				.placeholder("")
				.defaultValue("");
							wTab.createText()
				.edition(Dialog.TextEdition.Normal)
				.label("level")
				.required(false)
				.readonly(true)
				.placeholder("")
				.defaultValue("");
							wTab.createText()
				.edition(Dialog.TextEdition.Normal)
				.label("remarks")
				.required(false)
				.readonly(true)
				.placeholder("")
				.defaultValue("");
							wTab.createText()
				.edition(Dialog.TextEdition.Normal)
				.label("log")
				.required(false)
				.readonly(true)
				.placeholder("")
				.defaultValue("");
				
		return dialog;
	}

}
