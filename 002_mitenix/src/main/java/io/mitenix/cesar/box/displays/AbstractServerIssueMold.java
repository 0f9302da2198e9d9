/*
 * Defines the row template for an IssueReport: a horizontal, centred outer block with a
 * fixed-width strip of five status icons first, followed by a block holding the name title and the
 * issue description. The constructor installs the Mold returned by buildMold as this display's
 * element. Every icon is given three lambdas, for title, style and value. Each lambda forwards the
 * report, box and session to its own static method in ServerIssueMold.Stamps, so an icon's text,
 * styling and content are computed per record, only when the framework evaluates them.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ServerIssueMoldNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractServerIssueMold extends AlexandriaMold<ServerIssueMoldNotifier> {

    public AbstractServerIssueMold(CesarBox box) {
        super(box);
        // This call needs the box already passed to super. Because buildMold is public and runs
        // inside the constructor, a subclass override executes before that subclass's fields are
        // initialised.
        this.element(buildMold(box));
    }

    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
                .add((new Block()
                        .name("m25f220a095a34009b12f368be1d285e1")
                        .expanded(false)
                        .add(Block.Layout.Horizontal)
                        .add(Block.Layout.Center)
                        .hiddenIfMobile(false)
                        .add((new Block()
                                .name("m09a49f55931f43219885fa514c8b8d06")
                                .expanded(false)
                                .add(Block.Layout.Horizontal)
                                .hiddenIfMobile(false)
                                .style("width:70px")
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerIssueMold.Stamps.NoData.title(box, (IssueReport) object, session))
                                        .name("noData")
                                        .style((object, session) -> ServerIssueMold.Stamps.NoData.style(box, (IssueReport) object, session))
                                        .value((object, session) -> ServerIssueMold.Stamps.NoData.value(box, (IssueReport) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerIssueMold.Stamps.HotIcon.title(box, (IssueReport) object, session))
                                        .name("hotIcon")
                                        .style((object, session) -> ServerIssueMold.Stamps.HotIcon.style(box, (IssueReport) object, session))
                                        .value((object, session) -> ServerIssueMold.Stamps.HotIcon.value(box, (IssueReport) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerIssueMold.Stamps.CpuIcon.title(box, (IssueReport) object, session))
                                        .name("cpuIcon")
                                        .style((object, session) -> ServerIssueMold.Stamps.CpuIcon.style(box, (IssueReport) object, session))
                                        .value((object, session) -> ServerIssueMold.Stamps.CpuIcon.value(box, (IssueReport) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerIssueMold.Stamps.HddIcon.title(box, (IssueReport) object, session))
                                        .name("hddIcon")
                                        .style((object, session) -> ServerIssueMold.Stamps.HddIcon.style(box, (IssueReport) object, session))
                                        .value((object, session) -> ServerIssueMold.Stamps.HddIcon.value(box, (IssueReport) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerIssueMold.Stamps.TimeIcon.title(box, (IssueReport) object, session))
                                        .name("timeIcon")
                                        .style((object, session) -> ServerIssueMold.Stamps.TimeIcon.style(box, (IssueReport) object, session))
                                        .value((object, session) -> ServerIssueMold.Stamps.TimeIcon.value(box, (IssueReport) object, session))))))
                        .add((new Block()
                                .name("cbca771af70440cba6f279a1f136c069")
                                .expanded(false)
                                .add(Block.Layout.Horizontal)
                                .add(Block.Layout.Center)
                                .hiddenIfMobile(false)
                                .add((new Title()
                                        .name("name")
                                        .defaultStyle("margin-right:5px;")
                                        .value((object, session) -> ServerIssueMold.Stamps.Name.value(box, (IssueReport) object, session))))
                                .add((new Description()
                                        .name("serverIssueDescription")
                                        .value((object, session) -> ServerIssueMold.Stamps.ServerIssueDescription.value(box, (IssueReport) object, session))))))));

        // The type is set after the tree is complete. It labels the whole mold, apart from the
        // per-stamp names used inside it.
        mold.type("server-issue-mold");
        return mold;
    }
}
