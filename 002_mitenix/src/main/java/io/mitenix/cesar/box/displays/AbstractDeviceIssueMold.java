/*
 * Describes one row of the device issues list as a tree of blocks and stamps, stored as this
 * display's element with type device-issue-mold. Each stamp's title, style and value are lambdas
 * that cast the row object to IssueReport. They delegate to the matching DeviceIssueMold.Stamps
 * entry with the captured box, so what an icon shows and how it looks is decided per report at
 * render time. The constructor builds the tree once per instance.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssueMoldNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractDeviceIssueMold extends AlexandriaMold<DeviceIssueMoldNotifier> {

    public AbstractDeviceIssueMold(CesarBox box) {
        super(box);
        // The box given here is the one captured by every stamp lambda in buildMold.
        element(buildMold(box));
    }

    /**
     * This method is overridable and called from the constructor, so a subclass override runs
     * before that subclass's field initialisers.
     */
    public Mold buildMold(CesarBox box) {
        // The outer horizontal, centred block holds two children in order. The first is a
        // 70px-wide horizontal strip of six AlexandriaIcon stamps: noData, unplug,
        // dischargingBattery, hotIcon, cpuIcon and timeIcon. Each takes its title, style and value
        // from the same-named DeviceIssueMold.Stamps class. The second block places the name
        // title, with a 5px right margin, beside the deviceIssueDescription text. Every callback
        // casts the object to IssueReport, so any other row type throws ClassCastException.
        Mold mold = new Mold().add(new Block().name("f0beef9788a94ddca4fad977f1ffe0d6").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).add(new Block().name("m9131e93b30ba419ea74718614f905c89").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false).style("width:70px").add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.NoData.title(box, (IssueReport) object, session)).name("noData").style((object, session) -> DeviceIssueMold.Stamps.NoData.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.NoData.value(box, (IssueReport) object, session))).add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.Unplug.title(box, (IssueReport) object, session)).name("unplug").style((object, session) -> DeviceIssueMold.Stamps.Unplug.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.Unplug.value(box, (IssueReport) object, session))).add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.DischargingBattery.title(box, (IssueReport) object, session)).name("dischargingBattery").style((object, session) -> DeviceIssueMold.Stamps.DischargingBattery.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.DischargingBattery.value(box, (IssueReport) object, session))).add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.HotIcon.title(box, (IssueReport) object, session)).name("hotIcon").style((object, session) -> DeviceIssueMold.Stamps.HotIcon.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.HotIcon.value(box, (IssueReport) object, session))).add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.CpuIcon.title(box, (IssueReport) object, session)).name("cpuIcon").style((object, session) -> DeviceIssueMold.Stamps.CpuIcon.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.CpuIcon.value(box, (IssueReport) object, session))).add(new AlexandriaIcon().title((object, session) -> DeviceIssueMold.Stamps.TimeIcon.title(box, (IssueReport) object, session)).name("timeIcon").style((object, session) -> DeviceIssueMold.Stamps.TimeIcon.style(box, (IssueReport) object, session)).value((object, session) -> DeviceIssueMold.Stamps.TimeIcon.value(box, (IssueReport) object, session)))).add(new Block().name("bb15d64a0abd4942959cfaa68f2244c0").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).hiddenIfMobile(false).add(new io.mitenix.konos.alexandria.activity.model.mold.stamps.Title().name("name").defaultStyle("margin-right:5px;").value((object, session) -> DeviceIssueMold.Stamps.Name.value(box, (IssueReport) object, session))).add(new io.mitenix.konos.alexandria.activity.model.mold.stamps.Description().name("deviceIssueDescription").value((object, session) -> DeviceIssueMold.Stamps.DeviceIssueDescription.value(box, (IssueReport) object, session)))));
        // The type is set on the finished tree, separately from the block chain, as the device
        // info mold also does.
        mold.type("device-issue-mold");
        return mold;
    }


}
