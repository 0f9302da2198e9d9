/*
 * Concrete admin panel that adds only empty Toolbar and Views holders to AbstractAdminPanel.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;

public class AdminPanel extends AbstractAdminPanel {

	public static class Toolbar {

	}

	public static class Views {

	}

	public AdminPanel(CesarBox box) {
		super(box);
	}
}
