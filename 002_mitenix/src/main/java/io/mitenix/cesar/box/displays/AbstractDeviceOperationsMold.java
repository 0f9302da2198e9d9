/*
 * Builds a one-block mold that embeds a display of type "cesarDeviceOperations", created through
 * DeviceOperationsMold.Stamps.DeviceOperationsEmbeddedDisplay.buildDisplay with the box, stamp
 * name and session, and installs it as this display's element in the constructor.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceOperationsMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;

public abstract class AbstractDeviceOperationsMold extends AlexandriaMold<DeviceOperationsMoldNotifier> {

	public AbstractDeviceOperationsMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	public Mold buildMold(CesarBox box) {
		// The block width of calc(100% - 52px) subtracts the 26px left and right margins (26 + 26
		// = 52), so the block fills exactly the space between them, with a 300px minimum height.
		Mold mold = new Mold()
			.add(new Block().name("m7706a41e30b54afdaf680c95571b00f4").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).style("margin: 0 26px 20px;width:calc(100% - 52px);min-height:300px;")
				.add(new EmbeddedDisplay().displayType("cesarDeviceOperations").displayBuilder((name, session) -> DeviceOperationsMold.Stamps.DeviceOperationsEmbeddedDisplay.buildDisplay(box, name, session)).name("deviceOperationsEmbeddedDisplay").defaultStyle("width:100%;"))
			);
		mold.type("device-operations-mold");
		return mold;
	}
}
