/*
 * Describes the administration screen as a tree of blocks and stamps. It has a notifications card,
 * which holds a status highlight and an embedded list of responsibles, and a thresholds card of
 * editable limits. Every stamp's value, colour and change handler is a lambda that captures the
 * box and forwards to a static method in AdministrationMold.Stamps, so the layout holds no data of
 * its own.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.AdministrationMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedCatalog;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Highlight;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;

import java.util.Arrays;

/**
 * The mold model is built once per instance in the constructor and stored as this display's
 * element.
 */
public abstract class AbstractAdministrationMold extends AlexandriaMold<AdministrationMoldNotifier> {

	public AbstractAdministrationMold(CesarBox box) {
		super(box);
		// buildMold is called from the constructor, so an override in a subclass runs before that
		// subclass's own fields are initialized.
		element(buildMold(box));
	}

	/**
	 * The outer vertical block holds two cards with identical inline styles: 300px high on a light
	 * grey background. The first card has a header row with the notifications title and its status
	 * highlight, then a flexible block that embeds the responsibles catalog limited to its "list"
	 * view. Both percentage rows further down use Title stamps named "percentage" that read from
	 * the same Stamps.Percentage method.
	 */
	public Mold buildMold(CesarBox box) {
		// Displays.displayFor is called twice for the responsibles catalog: once at build time to
		// take its Catalog model, and once inside the builder lambda, which takes the session and
		// supplies the catalog display. The second card is a thresholds header followed by four
		// rows, each with a label, an editable value and a unit: device temperature in degrees,
		// device battery and low battery in percentage, and disconnected time in hours. Each
		// editable value sends edits to the matching Stamps class's onChange with the box, object,
		// new value and session.
		Mold mold = new Mold().add(new Block().name("m83db8e8f85fe4a9491bd33c62ea87c0f").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false).style("margin:40px 20px").add(new Block().name("m678dc75083ae4091bf872c265649b947").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false).style(
				"margin: 0 26px 20px;width:calc(100% - 52px);height:300px;background-color:#f7f7f7;min-height:300px;").add(new Block().name("m48c94cf6117b4770a4339094c7ccc490").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).add(new Title().name(
				"notifications").defaultStyle("font-weight:normal;font-size: 12pt !important;padding-top:4px;margin-left:4px").value((object, session) -> AdministrationMold.Stamps.Notifications.value(box, object, session))).add(new Highlight().color((object, session) -> AdministrationMold.Stamps.NotificationsStatus.color(box, object, session)).name("notificationsStatus").value((object, session) -> AdministrationMold.Stamps.NotificationsStatus.value(box, object, session)))).add(new Block().name("m52481724e5ff43089743f5d4bc8f80a7").expanded(false).add(Block.Layout.Flexible).hiddenIfMobile(false).add(new EmbeddedCatalog().catalogDisplayBuilder(session -> ((AlexandriaAbstractCatalog)Displays.displayFor(box, "responsiblesCatalog"))).catalog((Catalog)Displays.displayFor(box, "responsiblesCatalog").element()).views(Arrays.asList("list")).name("responsiblesEmbedCatalog")))).add(new Block().name("m1490b561e2934733b93202a63b2aa80b").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false).style("margin: 0 26px 20px;width:calc(100% - 52px);height:300px;background-color:#f7f7f7;min-height:300px;").add(new Block().name("m7f9326b017fa4583a2e932a8b86a7ab2").expanded(
				false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("margin:20px 0 0 0").add(new Title().name("thresholds").defaultStyle("font-weight:normal;font-size: 12pt !important;margin-left:4px;").value((object, session) -> AdministrationMold.Stamps.Thresholds.value(box, object, session)))).add(new Block().name("m8540fe9a52c34e8eb3f7fe81ec1f873a").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(
				false).style("margin:10px 20px").add(new Block().name("m1aba118fbc104ea08226e5bb3a33bd49").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("margin:10px 0px").add(new Title().name("deviceTemperatureTitle").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.DeviceTemperatureTitle.value(box, object, session))).add(new Title().name("deviceTemperatureThreshold").editable((object, value, session) -> AdministrationMold.Stamps.DeviceTemperatureThreshold.onChange(box, object, value, session)).value((object, session) -> AdministrationMold.Stamps.DeviceTemperatureThreshold.value(box, object, session))).add(new Title().name("degrees").defaultStyle(
				"padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.Degrees.value(box, object, session)))).add(new Block().name("m786363956a984769b28ffd4b2ecf173c").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("margin:10px 0px").add(new Title().name("deviceBatteryTitle").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.DeviceBatteryTitle.value(box, object, session))).add(new Title().name("deviceBatteryThreshold").editable((object, value, session) -> AdministrationMold.Stamps.DeviceBatteryThreshold.onChange(box, object, value, session)).value((object, session) -> AdministrationMold.Stamps.DeviceBatteryThreshold.value(box, object, session))).add(new Title().name(
				"percentage").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.Percentage.value(box, object, session)))).add(new Block().name("m81aee16ed9a14eacb3698ad3573efc33").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("margin:10px 0px").add(new Title().name("deviceLowBatteryTitle").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.DeviceLowBatteryTitle.value(box, object, session))).add(new Title().name("lowBatteryThreshold").editable((object, value, session) -> AdministrationMold.Stamps.LowBatteryThreshold.onChange(box, object, value, session)).value((object, session) -> AdministrationMold.Stamps.LowBatteryThreshold.value(box, object, session))).add(new Title().name(
				"percentage").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.Percentage.value(box, object, session)))).add(new Block().name("m64afec5c1a884b4d97aacbb17392b58c").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("margin:10px 0px").add(new Title().name("deviceDisconnectedTitle").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.DeviceDisconnectedTitle.value(box, object, session))).add(
				new Title().name("deviceDisconnectedTimeThreshold").editable((object, value, session) -> AdministrationMold.Stamps.DeviceDisconnectedTimeThreshold.onChange(box, object, value, session)).value((object, session) -> AdministrationMold.Stamps.DeviceDisconnectedTimeThreshold.value(box, object, session))).add(new Title().name("hours").defaultStyle("padding-top:2px;").value((object, session) -> AdministrationMold.Stamps.Hours.value(box, object, session)))))));
		// The type is set on the finished root Mold, outside the nested builder chain.
		mold.type("administration-mold");
		return mold;
	}
}
