/*
 * Defines the overview mold, a single vertical block holding one picture, and installs it at
 * construction. OverviewMold.Stamps.OverviewPicture computes the picture's value from the box, the
 * uncast object and the session, while a fixed default image path and a full-width style are set
 * beside it.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.OverviewMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Picture;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public abstract class AbstractOverviewMold extends AlexandriaMold<OverviewMoldNotifier> {

    public AbstractOverviewMold(CesarBox box) {
        super(box);
        element(buildMold(box));
    }

    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
            .add(new Block().name("aac125a38ac341eaaf35c3339d02aaad").expanded(false).add(Block.Layout.Vertical).hiddenIfMobile(false)
            .add(new Picture().defaultPicture("/images/overview.png").name("overviewPicture").defaultStyle("width:100%;").value((Object object, ActivitySession session) -> OverviewMold.Stamps.OverviewPicture.value(box, object, session)))
            );
        mold.type("overview-mold");
        return mold;
    }

}
