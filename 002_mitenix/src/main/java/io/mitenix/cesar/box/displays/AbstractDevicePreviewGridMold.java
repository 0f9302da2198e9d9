/*
 * Builds the compact grid-cell layout for one device: a picture on top, then a row with the device
 * name and a block of four status icons (no data, battery, hot, time). The mold is built once in
 * the constructor and stored as the element. Every stamp delegates to a static member of
 * DevicePreviewGridMold.Stamps, passing the box, the object cast to Device and the session.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DevicePreviewGridMoldNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Picture;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractDevicePreviewGridMold extends AlexandriaMold<DevicePreviewGridMoldNotifier> {

	public AbstractDevicePreviewGridMold(CesarBox box) {
		super(box);
		// As in the other molds, buildMold is overridable yet called from the constructor, so an
		// override runs before subclass fields are initialised.
		element(buildMold(box));
	}

	public Mold buildMold(CesarBox box) {
		// Unlike the device detail mold, each icon here has a style lambda instead of a fixed
		// default style, so every icon's style is computed per device and session alongside its
		// title and value. The Picture carries a fixed default picture path next to its per-device
		// value lambda. Any object that is not a Device makes the casts throw ClassCastException.
		Mold mold = new Mold()
			.add(new Block().name("c08470cda3894e49a689932e89d96fa8").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false)
				.add(new Picture().defaultPicture("/images/tablet_no_status.png").name("image").value((object, session) -> DevicePreviewGridMold.Stamps.Image.value(box, (Device) object, session)))
			).add(new Block().name("m9df9ca31467d43d093b7fb8178eb6db7").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false)
				.add(new Block().name("m8a1400186c064af4be5de83166149318").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false)
					.add(new Title().name("name").value((object, session) -> DevicePreviewGridMold.Stamps.Name.value(box, (Device) object, session)))
				).add(new Block().name("m6953a23bdb204d8083577eb0431691f2").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Flexible).add(Block.Layout.EndJustified).hiddenIfMobile(false)
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewGridMold.Stamps.NoData.title(box, (Device) object, session)).name("noData").style((object, session) -> DevicePreviewGridMold.Stamps.NoData.style(box, (Device) object, session)).value((object, session) -> DevicePreviewGridMold.Stamps.NoData.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewGridMold.Stamps.BatteryIcon.title(box, (Device) object, session)).name("batteryIcon").style((object, session) -> DevicePreviewGridMold.Stamps.BatteryIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewGridMold.Stamps.BatteryIcon.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewGridMold.Stamps.HotIcon.title(box, (Device) object, session)).name("hotIcon").style((object, session) -> DevicePreviewGridMold.Stamps.HotIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewGridMold.Stamps.HotIcon.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewGridMold.Stamps.TimeIcon.title(box, (Device) object, session)).name("timeIcon").style((object, session) -> DevicePreviewGridMold.Stamps.TimeIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewGridMold.Stamps.TimeIcon.value(box, (Device) object, session)))
				)
			);
		mold.type("device-preview-grid-mold");
		return mold;
	}
}
