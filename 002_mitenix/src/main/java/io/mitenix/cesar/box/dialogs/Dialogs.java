/*
 * Maps dialog names to builders and creates a new dialog for a name on each lookup.
 */
package io.mitenix.cesar.box.dialogs;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialog;

import java.util.HashMap;
import java.util.Map;

public class Dialogs {

	private static Map<String, DialogBuilder> dialogMap = new HashMap<>();
	static {
		Dialogs.dialogMap.put("issueDialog", box -> new IssueDialog(box));
	}

	public static AlexandriaDialog dialogFor(CesarBox box, String name) {
		// An unregistered name gives null, not an exception; "issueDialog" is the only name
		// registered.
		if (!dialogMap.containsKey(name)) return null;
		return dialogMap.get(name).build(box);
	}

	private interface DialogBuilder {
		AlexandriaDialog build(CesarBox box);
	}
}
