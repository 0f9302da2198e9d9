/*
 * Builds the fixed layout of a single device's detail panel as an Alexandria Mold and installs it
 * as this display's element at construction. Top to bottom, the layout holds a row with the "On"
 * title, a row of five status columns (connection, screen, power, battery, temperature), a
 * bordered row with the timeline title, and a row embedding a device issues timeline display. Each
 * dynamic piece is a lambda that casts the rendered object to Device and delegates to a matching
 * static member under DeviceMold.Stamps or DeviceMold.Blocks. Content is therefore computed per
 * object and session only when the framework calls those lambdas, not here.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceMoldNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

/**
 * The per-stamp logic this class points at lives in DeviceMold's nested Stamps and Blocks types,
 * so adding or renaming a stamp means changing both places.
 */
public abstract class AbstractDeviceMold extends AlexandriaMold<DeviceMoldNotifier> {

	/**
	 * The box passed in is handed to the superclass and is also captured by every stamp lambda, so
	 * the same CesarBox instance serves all later evaluations of this mold.
	 */
	public AbstractDeviceMold(CesarBox box) {
		super(box);
		// buildMold is public and overridable but runs from the constructor, so an override
		// executes before any subclass field initializer and must not rely on subclass fields.
		element(buildMold(box));
	}

	/**
	 * Assembles the tree purely by chained calls and evaluates nothing against a device, so it can
	 * run before any Device exists. Each status column pairs a 64x64 AlexandriaIcon, whose title
	 * and value both come from the same Stamps member, with a grey 10pt Description and a 12pt
	 * black status Title.
	 */
	public Mold buildMold(CesarBox box) {
		// Every lambda casts its object to Device, so rendering this mold against anything else
		// throws ClassCastException. Each of the five status columns also gets a hidden predicate
		// that receives only the device, without box or session. The connection and screen columns
		// use a right-only 15px margin, while power, battery and temperature use 15px on both
		// sides. The embedded timeline differs from the stamps: its builder receives the stamp
		// name and session rather than a Device.
		Mold mold = new Mold()
			.add(new Block().name("m5dd7e280015e4104a0851850e4d89f3b").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).style("margin:8px 0 10px 10px;")
				.add(new Title().name("On").defaultStyle("font-weight:normal;font-size:12pt !important;").value((object, session) -> DeviceMold.Stamps.On.value(box, (Device) object, session)))
			).add(new Block().name("m5a1a71183b13484a8a9a31183dbb9747").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).style("margin:0 0 10px 10px;")
				.add(new Block().name("connectionBlock").expanded(false).add(Block.Layout.Vertical).add(Block.Layout.Center).hidden(object -> DeviceMold.Blocks.ConnectionBlock.hidden((Device) object)).hiddenIfMobile(false).style("margin:0 15px 0 0")
					.add(new AlexandriaIcon().title((object, session) -> DeviceMold.Stamps.ConnectionIcon.title(box, (Device) object, session)).name("connectionIcon").defaultStyle("height:64px;width:64px;margin-bottom:2px;margin-top:5px;").value((object, session) -> DeviceMold.Stamps.ConnectionIcon.value(box, (Device) object, session)))
					.add(new Description().name("connectionDescription").defaultStyle("color:#888;font-size:10pt !important;margin-bottom:3px;").value((object, session) -> DeviceMold.Stamps.ConnectionDescription.value(box, (Device) object, session)))
					.add(new Title().name("connectionStatus").defaultStyle("font-size:12pt;color:black;").value((object, session) -> DeviceMold.Stamps.ConnectionStatus.value(box, (Device) object, session)))
				).add(new Block().name("screenBlock").expanded(false).add(Block.Layout.Vertical).add(Block.Layout.Center).hidden(object -> DeviceMold.Blocks.ScreenBlock.hidden((Device) object)).hiddenIfMobile(false).style("margin:0 15px 0 0")
					.add(new AlexandriaIcon().title((object, session) -> DeviceMold.Stamps.ScreenIcon.title(box, (Device) object, session)).name("screenIcon").defaultStyle("height:64px;width:64px;margin-bottom:2px;margin-top:5px;").value((object, session) -> DeviceMold.Stamps.ScreenIcon.value(box, (Device) object, session)))
					.add(new Description().name("screenDescription").defaultStyle("color:#888;font-size:10pt !important;margin-bottom:3px;").value((object, session) -> DeviceMold.Stamps.ScreenDescription.value(box, (Device) object, session)))
					.add(new Title().name("screenStatus").defaultStyle("font-size:12pt;color:black;").value((object, session) -> DeviceMold.Stamps.ScreenStatus.value(box, (Device) object, session)))
				).add(new Block().name("powerBlock").expanded(false).add(Block.Layout.Vertical).add(Block.Layout.Center).hidden(object -> DeviceMold.Blocks.PowerBlock.hidden((Device) object)).hiddenIfMobile(false).style("margin:0 15px")
					.add(new AlexandriaIcon().title((object, session) -> DeviceMold.Stamps.PowerIcon.title(box, (Device) object, session)).name("powerIcon").defaultStyle("height:64px;width:64px;margin-bottom:2px;margin-top:5px;").value((object, session) -> DeviceMold.Stamps.PowerIcon.value(box, (Device) object, session)))
					.add(new Description().name("powerDescription").defaultStyle("color:#888;font-size:10pt !important;margin-bottom:3px;").value((object, session) -> DeviceMold.Stamps.PowerDescription.value(box, (Device) object, session)))
					.add(new Title().name("powerStatus").defaultStyle("font-size:12pt;color:black;").value((object, session) -> DeviceMold.Stamps.PowerStatus.value(box, (Device) object, session)))
				).add(new Block().name("batteryBlock").expanded(false).add(Block.Layout.Vertical).add(Block.Layout.Center).hidden(object -> DeviceMold.Blocks.BatteryBlock.hidden((Device) object)).hiddenIfMobile(false).style("margin:0 15px")
					.add(new AlexandriaIcon().title((object, session) -> DeviceMold.Stamps.BatteryIcon.title(box, (Device) object, session)).name("batteryIcon").defaultStyle("height:64px;width:64px;margin-bottom:2px;margin-top:5px;").value((object, session) -> DeviceMold.Stamps.BatteryIcon.value(box, (Device) object, session)))
					.add(new Description().name("batteryDescription").defaultStyle("color:#888;font-size:10pt !important;margin-bottom:3px;").value((object, session) -> DeviceMold.Stamps.BatteryDescription.value(box, (Device) object, session)))
					.add(new Title().name("batteryStatus").defaultStyle("font-size:12pt;color:black;").value((object, session) -> DeviceMold.Stamps.BatteryStatus.value(box, (Device) object, session)))
				).add(new Block().name("temperatureBlock").expanded(false).add(Block.Layout.Vertical).add(Block.Layout.Center).hidden(object -> DeviceMold.Blocks.TemperatureBlock.hidden((Device) object)).hiddenIfMobile(false).style("margin:0 15px")
					.add(new AlexandriaIcon().title((object, session) -> DeviceMold.Stamps.TemperatureIcon.title(box, (Device) object, session)).name("temperatureIcon").defaultStyle("height:64px;width:64px;margin-bottom:2px;margin-top:5px;").value((object, session) -> DeviceMold.Stamps.TemperatureIcon.value(box, (Device) object, session)))
					.add(new Description().name("temperatureDescription").defaultStyle("color:#888;font-size:10pt !important;margin-bottom:3px;").value((object, session) -> DeviceMold.Stamps.TemperatureDescription.value(box, (Device) object, session)))
					.add(new Title().name("temperatureStatus").defaultStyle("font-size:12pt;color:black;").value((object, session) -> DeviceMold.Stamps.TemperatureStatus.value(box, (Device) object, session)))
				)
			).add(new Block().name("m9d7cfcc160e840709f949ab929e2bcc5").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Justified).hiddenIfMobile(false).style("margin-top10px;border-top:1px solid #dfdfdf;margin:0 0 10px 10px;")
				.add(new Title().name("timeline").defaultStyle("font-weight:normal;margin:20px 0 5px 0;font-size:12pt !important;").value((object, session) -> DeviceMold.Stamps.Timeline.value(box, (Device) object, session)))
			)
			.add(new Block().name("m3b576d641bfb41fd81ddbb604350c72c").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).style("margin:0 0 10px 10px;")
				.add(new EmbeddedDisplay().displayType("deviceIssuesTimeLine").displayBuilder((name, session) -> DeviceMold.Stamps.DeviceTimeLine.buildDisplay(box, name, session)).name("deviceTimeLine").defaultStyle("width:100%;"))
			);
		// Tags the finished mold with the type string "device-mold"; the other molds set their own
		// distinct type strings the same way.
		mold.type("device-mold");
		return mold;
	}
}
