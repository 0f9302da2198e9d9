/*
 * Builds a one-block mold embedding a display of type "cesarDeviceRules", created by
 * DeviceRulesMold.Stamps.DeviceRules.buildDisplay, and sets it as this display's element on
 * construction.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceRulesMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;

public abstract class AbstractDeviceRulesMold extends AlexandriaMold<DeviceRulesMoldNotifier> {

	public AbstractDeviceRulesMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	public Mold buildMold(CesarBox box) {
		// Uses the same 26px side margins and calc(100% - 52px) width as the operations mold, so
		// the embedded rules display spans the full width between the margins with at least 300px
		// of height.
		Mold mold = new Mold()
			.add(new Block().name("m11a512dac5844dfab9db1fd6154350af").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).style("margin: 0 26px 20px;width:calc(100% - 52px);min-height:300px;")
				.add(new EmbeddedDisplay().displayType("cesarDeviceRules").displayBuilder((name, session) -> DeviceRulesMold.Stamps.DeviceRules.buildDisplay(box, name, session)).name("deviceRules").defaultStyle("width:100%;"))
			);
		mold.type("device-rules-mold");
		return mold;
	}
}
