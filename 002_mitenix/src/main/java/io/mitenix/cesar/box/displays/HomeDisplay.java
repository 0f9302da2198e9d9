/*
 * Home screen display whose init runs the base initialisation and then adds and personifies a
 * DesktopDisplay.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.HomeDisplayNotifier;
import io.mitenix.konos.server.activity.displays.Display;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.displays.DesktopDisplay;

public class HomeDisplay extends Display<HomeDisplayNotifier> {
	private CesarBox box;

	public HomeDisplay(CesarBox box) {
		this.box = box;
	}

	@Override
	protected void init() {
		super.init();
		// The box owner is cast to SumusBox, so an owner of any other type throws
		// ClassCastException here.
		addAndPersonify(new DesktopDisplay((SumusBox) box.owner()));
	}
}
