/*
 * Desktop display for the Cesar box whose layout hook builds a new MainMenu from the box on each
 * call.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaLayout;

public class CesarDesktop extends AbstractCesarDesktop {

	public CesarDesktop(CesarBox box) {
		super(box);
	}

	public static AlexandriaLayout layout(CesarBox box) {
		return new MainMenu(box);
	}
}
