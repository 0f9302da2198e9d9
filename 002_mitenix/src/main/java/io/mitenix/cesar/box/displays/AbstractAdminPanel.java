/*
 * Builds the "adminPanel" panel model, labelled Administration, whose only view renders the
 * administration mold in a tab layout.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.AdminPanelNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaPanel;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.panel.View;
import io.mitenix.konos.alexandria.activity.model.renders.RenderMold;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdminPanel extends AlexandriaPanel<AdminPanelNotifier> {

	public AbstractAdminPanel(CesarBox box) {
		super(box);
		element(buildPanel(box));
	}

	private static Panel buildPanel(CesarBox box) {
		Panel panel = new Panel();
		panel.name("adminPanel");
		panel.label("Administration");
		buildViews(box).forEach(v -> panel.add(v));
		return panel;
	}

	private static List<AbstractView> buildViews(CesarBox box) {
		List<AbstractView> result = new ArrayList<>();
		// Only the element of the display built for "administrationMold" is used here, cast to
		// Mold and wrapped in a RenderMold; the display object itself is not kept.
		result.add(new View().render(new RenderMold().mold((Mold) Displays.displayFor(box, "administrationMold").element())).layout(View.Layout.Tab).name("5bfea3d5-f72b-439a-8a46-0c98f7528ba8").label(""));
		return result;
	}
}
