/*
 * Defines the mold for a single issue report row and installs it at construction. One horizontal,
 * centred block shows the report's name as a title, with its description beside it. Both values
 * come from IssueMold.Stamps, called with the box, the row cast to IssueReport, and the session.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.IssueMoldNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public abstract class AbstractIssueMold extends AlexandriaMold<IssueMoldNotifier> {

    public AbstractIssueMold(CesarBox box) {
        super(box);
        element(buildMold(box));
    }

    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
            .add(new Block().name("m05bd25cce8784d0e8a0f435b68c44d5f").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center)
                .hiddenIfMobile(false)
            .add(new Title().name("name").defaultStyle("margin-right:5px;").value((Object object, ActivitySession session) -> IssueMold.Stamps.Name.value(box, (IssueReport) object, session)))
            .add(new Description().name("issueDescription").value((Object object, ActivitySession session) -> IssueMold.Stamps.IssueDescription.value(box, (IssueReport) object, session)))
            );
        mold.type("issue-mold");
        return mold;
    }

}
