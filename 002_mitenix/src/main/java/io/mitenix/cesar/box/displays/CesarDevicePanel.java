/*
 * Device panel display over AbstractCesarDevicePanel, with empty Toolbar and Views holders.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;

public class CesarDevicePanel extends AbstractCesarDevicePanel {

	public CesarDevicePanel(CesarBox box) {
		super(box);
	}

	public static class Toolbar {

	}

	public static class Views {

	}
}
