/*
 * Declares the overview panel over the box, with empty Toolbar and Views holders.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;

public class OverviewPanel extends AbstractOverviewPanel {

	public OverviewPanel(CesarBox box) {
		super(box);
	}

	public static class Toolbar {
	}

	public static class Views {
	}
}
