// Stand-in for the activity framework's open-dialog event (io.mitenix.konos.alexandria.activity.model.catalog.events):
// builds the dialog of the clicked record.
package io.mitenix.konos.alexandria.activity.model.catalog.events;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialog;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class OpenDialog {
	private int height;
	private int width;
	private String dialogType;
	private DialogBuilder dialogBuilder;

	public OpenDialog height(int height) {
		this.height = height;
		return this;
	}

	public OpenDialog width(int width) {
		this.width = width;
		return this;
	}

	public String dialogType() {
		return dialogType;
	}

	public OpenDialog dialogType(String dialogType) {
		this.dialogType = dialogType;
		return this;
	}

	public DialogBuilder dialogBuilder() {
		return dialogBuilder;
	}

	public OpenDialog dialogBuilder(DialogBuilder builder) {
		this.dialogBuilder = builder;
		return this;
	}

	public interface DialogBuilder {
		AlexandriaDialog build(Object item, ActivitySession session);
	}
}
