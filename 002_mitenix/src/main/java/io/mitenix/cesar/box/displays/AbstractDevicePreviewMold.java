/*
 * Builds a one-line row layout for a device: a 70px-wide strip of six status icons (no data,
 * battery, screen off, hot, unplugged, time) followed by the device name and a status description.
 * The mold is built in the constructor and installed as the element. Each stamp is a lambda that
 * casts the object to Device and forwards it, with the box and session, to a static member of
 * DevicePreviewMold.Stamps.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DevicePreviewMoldNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

/**
 * Compared with the grid preview, this row adds the screen-off and unplugged icons, drops the
 * picture, and places a status description beside the name.
 */
public abstract class AbstractDevicePreviewMold extends AlexandriaMold<DevicePreviewMoldNotifier> {

	public AbstractDevicePreviewMold(CesarBox box) {
		super(box);
		// buildMold runs during construction, so an overriding version sees subclass fields still
		// at their default values.
		element(buildMold(box));
	}

	public Mold buildMold(CesarBox box) {
		// Each of the six icons takes its title, style and value from one Stamps member, so
		// changing what an icon means touches a single member. The icon strip has a fixed style
		// width of 70px, and the name Title keeps a 5px right margin before the status
		// description. Rendering any non-Device object fails on the casts with ClassCastException.
		Mold mold = new Mold()
			.add(new Block().name("b25ca0a7af85439b8c53ba7b0e14fd0f").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false)
				.add(new Block().name("f2942783ab96486690cea5ebf5220ca2").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("width:70px")
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.NoData.title(box, (Device) object, session)).name("noData").style((object, session) -> DevicePreviewMold.Stamps.NoData.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.NoData.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.BatteryIcon.title(box, (Device) object, session)).name("batteryIcon").style((object, session) -> DevicePreviewMold.Stamps.BatteryIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.BatteryIcon.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.ScreenOff.title(box, (Device) object, session)).name("screenOff").style((object, session) -> DevicePreviewMold.Stamps.ScreenOff.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.ScreenOff.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.HotIcon.title(box, (Device) object, session)).name("hotIcon").style((object, session) -> DevicePreviewMold.Stamps.HotIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.HotIcon.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.UnpluggedIcon.title(box, (Device) object, session)).name("unpluggedIcon").style((object, session) -> DevicePreviewMold.Stamps.UnpluggedIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.UnpluggedIcon.value(box, (Device) object, session)))
					.add(new AlexandriaIcon().title((object, session) -> DevicePreviewMold.Stamps.TimeIcon.title(box, (Device) object, session)).name("timeIcon").style((object, session) -> DevicePreviewMold.Stamps.TimeIcon.style(box, (Device) object, session)).value((object, session) -> DevicePreviewMold.Stamps.TimeIcon.value(box, (Device) object, session)))
				).add(new Block().name("eea0cf460f9b4c8993a170effc9a033a").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false)
					.add(new Title().name("name").defaultStyle("margin-right:5px;").value((object, session) -> DevicePreviewMold.Stamps.Name.value(box, (Device) object, session)))
					.add(new Description().name("statusDescription").value((object, session) -> DevicePreviewMold.Stamps.StatusDescription.value(box, (Device) object, session)))
				)
			);
		mold.type("device-preview-mold");
		return mold;
	}
}
