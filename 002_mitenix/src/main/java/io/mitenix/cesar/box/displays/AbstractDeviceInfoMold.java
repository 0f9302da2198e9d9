/*
 * Describes the device info card as one tree of nested blocks and stamps, stored as this display's
 * element with type device-info-mold. Every stamp value, colour, style and operation is a lambda.
 * Each one casts the shown object to Device and delegates to the matching DeviceInfoMold.Stamps
 * entry with the captured box. As a result, the tree itself holds only layout and default styles.
 * The constructor builds it once per instance.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceInfoMoldNotifier;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Map;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Picture;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;

public abstract class AbstractDeviceInfoMold extends AlexandriaMold<DeviceInfoMoldNotifier> {

    public AbstractDeviceInfoMold(CesarBox box) {
        super(box);
        // The box given here is the one captured by every stamp lambda inside buildMold.
        element(buildMold(box));
    }

    /**
     * Being public and non-static, buildMold can be overridden. Because the constructor calls it,
     * an override runs before the subclass's own field initialisers.
     */
    public Mold buildMold(CesarBox box) {
        // One vertical outer block holds five children in order: a centred header with the label
        // title and a refresh icon; the picture, defaulting to tablet_no_status.png, 210px wide; a
        // centred row with consul, consulVersion and an update icon; a row of shutdown and reboot
        // buttons; and mapBlock. Each button is calc(50% - 10px) wide with 5px side margins, so
        // two fill 2 × (50% − 10px + 10px) = 100% of the row. mapBlock's hidden test gets only the
        // device, with no box or session. Its map is 200px square at zoom 5 with fixed starting
        // coordinates.
        Mold mold = new Mold().add(new Block().name("m8520080bcfbb48a0aa2eadaeb0b2eb29").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false).add(new Block().name("m3064ea5f068e462d8520a2f3854d1fd6").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.CenterJustified).hiddenIfMobile(false).add(new Title().name("label").defaultStyle("margin:0px 0px;font-weight:normal;font-size:12pt !important;white-space:nowrap;overflow:hidden;text-overflow:ellipsis;").value((object, session) -> DeviceInfoMold.Stamps.Label.value(box, (Device) object, session))).add(new TaskOperation().execution((object, selfId, session) -> DeviceInfoMold.Stamps.Refresh.execute(box, (Device) object, selfId, session)).mode("Icon").drawingColor((object, session) -> DeviceInfoMold.Stamps.Refresh.drawingColor(box, (Device) object, session)).alexandriaIcon("icons:update").name("refresh").label("refresh").defaultStyle("margin:0px 10px;"))).add(new Block().name("b383aebe6a9e4fc8bd45e5b545d14311").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false).add(new Picture().defaultPicture("/images/tablet_no_status.png").name("image").defaultStyle("width:210px;").value((object, session) -> DeviceInfoMold.Stamps.Image.value(box, (Device) object, session)))).add(new Block().name("m92575850920949db963c8000749ce23b").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.CenterJustified).hiddenIfMobile(false).add(new Title().name("consul").defaultStyle("margin:0px 0px;font-weight:normal;font-size:12pt !important;").value((object, session) -> DeviceInfoMold.Stamps.Consul.value(box, (Device) object, session))).add(new Title().name("consulVersion").defaultStyle("margin:0px 5px;font-weight:normal;font-size:12pt !important;").value((object, session) -> DeviceInfoMold.Stamps.ConsulVersion.value(box, (Device) object, session))).add(new TaskOperation().execution((object, selfId, session) -> DeviceInfoMold.Stamps.Update.execute(box, (Device) object, selfId, session)).mode("Icon").drawingColor((object, session) -> DeviceInfoMold.Stamps.Update.drawingColor(box, (Device) object, session)).alexandriaIcon("icons:system-update-alt").name("update").label("update").defaultStyle("margin:0px 10px;"))).add(new Block().name("m4995de423f2e4eda823c1c3627def0fe").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.CenterJustified).hiddenIfMobile(false).add(new TaskOperation().execution((object, selfId, session) -> DeviceInfoMold.Stamps.Shutdown.execute(box, (Device) object, selfId, session)).mode("Button").drawingColor((object, session) -> DeviceInfoMold.Stamps.Shutdown.drawingColor(box, (Device) object, session)).name("shutdown").label("shutdown").defaultStyle("width:calc(50% - 10px);margin: 0 5px;").style((object, session) -> DeviceInfoMold.Stamps.Shutdown.style(box, (Device) object, session))).add(new TaskOperation().execution((object, selfId, session) -> DeviceInfoMold.Stamps.Reboot.execute(box, (Device) object, selfId, session)).mode("Button").drawingColor((object, session) -> DeviceInfoMold.Stamps.Reboot.drawingColor(box, (Device) object, session)).name("reboot").label("reboot").defaultStyle("width:calc(50% - 10px);margin: 0 5px;").style((object, session) -> DeviceInfoMold.Stamps.Reboot.style(box, (Device) object, session)))).add(new Block().name("mapBlock").expanded(false).add(Block.Layout.Vertical).hidden((object) -> DeviceInfoMold.Blocks.MapBlock.hidden((Device) object)).hiddenIfMobile(false).add(new Map().zoom(5).latitude(19.2643486).longitude(-99.2086771).name("mapa").defaultStyle("margin-top:10px;width:200px;height:200px").value((object, session) -> DeviceInfoMold.Stamps.Mapa.value(box, (Device) object, session)))));
        mold.type("device-info-mold");
        return mold;
    }


}
