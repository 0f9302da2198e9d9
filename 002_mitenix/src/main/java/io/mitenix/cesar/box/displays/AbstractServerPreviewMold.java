/*
 * Builds the row template for a Server: a horizontal, centred block that holds a 70px strip of
 * four status icons followed by a vertical block with the server's name. The constructor calls
 * buildMold and installs the resulting Mold as the display's element. Icon titles, styles and
 * values, and the name, are lambdas over ServerPreviewMold.Stamps that cast the object to Server.
 * They therefore run only when the framework evaluates them, and they accept only Server records.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ServerPreviewMoldNotifier;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractServerPreviewMold extends AlexandriaMold<ServerPreviewMoldNotifier> {

    public AbstractServerPreviewMold(CesarBox box) {
        super(box);
        // super(box) must come first in Java. buildMold is public and overridable, so an override
        // runs here, before a subclass's field initializers.
        this.element(buildMold(box));
    }

    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
                .add((new Block()
                        .name("m96388a40ff544039885cf60e70de06f1")
                        .expanded(false)
                        .add(Block.Layout.Horizontal)
                        .add(Block.Layout.Center)
                        .hiddenIfMobile(false)
                        .add((new Block()
                                .name("e1c1eecdd98248acabeaad7b498e7e0a")
                                .expanded(false)
                                .add(Block.Layout.Horizontal)
                                .hiddenIfMobile(false)
                                .style("width:70px")
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerPreviewMold.Stamps.NoData.title(box, (Server) object, session))
                                        .name("noData")
                                        .style((object, session) -> ServerPreviewMold.Stamps.NoData.style(box, (Server) object, session))
                                        .value((object, session) -> ServerPreviewMold.Stamps.NoData.value(box, (Server) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerPreviewMold.Stamps.CpuIcon.title(box, (Server) object, session))
                                        .name("cpuIcon")
                                        .style((object, session) -> ServerPreviewMold.Stamps.CpuIcon.style(box, (Server) object, session))
                                        .value((object, session) -> ServerPreviewMold.Stamps.CpuIcon.value(box, (Server) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerPreviewMold.Stamps.HddIcon.title(box, (Server) object, session))
                                        .name("hddIcon")
                                        .style((object, session) -> ServerPreviewMold.Stamps.HddIcon.style(box, (Server) object, session))
                                        .value((object, session) -> ServerPreviewMold.Stamps.HddIcon.value(box, (Server) object, session))))
                                .add((new AlexandriaIcon()
                                        .title((object, session) -> ServerPreviewMold.Stamps.TimeIcon.title(box, (Server) object, session))
                                        .name("timeIcon")
                                        .style((object, session) -> ServerPreviewMold.Stamps.TimeIcon.style(box, (Server) object, session))
                                        .value((object, session) -> ServerPreviewMold.Stamps.TimeIcon.value(box, (Server) object, session))))))
                        .add((new Block()
                                .name("b65e9b2eeac740b08be4bf64058c5cbf")
                                .expanded(false)
                                .add(Block.Layout.Vertical)
                                .hiddenIfMobile(false)
                                .add((new Title()
                                        .name("name")
                                        .value((object, session) -> ServerPreviewMold.Stamps.Name.value(box, (Server) object, session))))))));

        // The type string is applied once the block tree is complete and labels the mold as a
        // whole.
        mold.type("server-preview-mold");
        return mold;
    }
}
