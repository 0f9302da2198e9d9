/*
 * Describes the layout of a feeder's preview row and installs it as this display's element at
 * construction. An outer horizontal, centred block holds two children: a 70px-wide horizontal
 * strip of five status icons and a vertical block with the feeder's name. Each icon forwards its
 * title, style and value to the matching FeederPreviewMold.Stamps class, passing the box, the row
 * object cast to Feeder, and the session. The shown state is therefore computed for each feeder
 * whenever the framework evaluates the stamps.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.FeederPreviewMoldNotifier;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public abstract class AbstractFeederPreviewMold extends AlexandriaMold<FeederPreviewMoldNotifier> {

    public AbstractFeederPreviewMold(CesarBox box) {
        super(box);
        element(buildMold(box));
    }

    /**
     * Returns a newly built Mold on each call. The icon names noData, hotIcon, cpuIcon, hddIcon
     * and timeIcon pair each stamp with the Stamps class of the same name.
     */
    public Mold buildMold(CesarBox box) {
        // The closing parentheses set the nesting: both the 70px icon block and the name block are
        // added to the outer block, so they sit side by side, centred. Every icon lambda casts the
        // object to Feeder, so a row of another type would throw ClassCastException when stamped.
        Mold mold = new Mold()
            .add(new Block().name("cffabd1049554dae977a25184b256775").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center)
                .hiddenIfMobile(false)
            .add(new Block().name("m6a39487d1bf14af783f2e1a04b2b7c48").expanded(false).add(Block.Layout.Horizontal).hiddenIfMobile(false)
                .style("width:70px")
            .add(new AlexandriaIcon().title((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.NoData.title(box, (Feeder) object, session)).name("noData").style((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.NoData.style(box, (Feeder) object, session)).value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.NoData.value(box, (Feeder) object, session)))
            .add(new AlexandriaIcon().title((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HotIcon.title(box, (Feeder) object, session)).name("hotIcon").style((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HotIcon.style(box, (Feeder) object, session)).value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HotIcon.value(box, (Feeder) object, session)))
            .add(new AlexandriaIcon().title((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.CpuIcon.title(box, (Feeder) object, session)).name("cpuIcon").style((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.CpuIcon.style(box, (Feeder) object, session)).value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.CpuIcon.value(box, (Feeder) object, session)))
            .add(new AlexandriaIcon().title((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HddIcon.title(box, (Feeder) object, session)).name("hddIcon").style((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HddIcon.style(box, (Feeder) object, session)).value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.HddIcon.value(box, (Feeder) object, session)))
            .add(new AlexandriaIcon().title((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.TimeIcon.title(box, (Feeder) object, session)).name("timeIcon").style((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.TimeIcon.style(box, (Feeder) object, session)).value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.TimeIcon.value(box, (Feeder) object, session)))
            )
            .add(new Block().name("bd86e4be98d24a5a9561e3c7a370afe1").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false)
            .add(new Title().name("name").value((Object object, ActivitySession session) -> FeederPreviewMold.Stamps.Name.value(box, (Feeder) object, session)))
            )
);
        mold.type("feeder-preview-mold");
        return mold;
    }

}
