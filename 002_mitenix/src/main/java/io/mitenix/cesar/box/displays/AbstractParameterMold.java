/*
 * Defines the mold for one deployment parameter row and installs it at construction. A horizontal
 * block, centred and start-justified, shows the parameter's name in bold and its value in normal
 * weight. Both are read through ParameterMold.Stamps with the object cast to
 * AbstractSystem.Deployment.Parameter. The value title is editable, and an edit passes the
 * parameter, the new string and the session to ParameterValue.onChange.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ParameterMoldNotifier;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public abstract class AbstractParameterMold extends AlexandriaMold<ParameterMoldNotifier> {

    public AbstractParameterMold(CesarBox box) {
        super(box);
        element(buildMold(box));
    }

    /**
     * Each call returns a new Mold; the constructor calls it once, so the element is set as soon
     * as the display exists.
     */
    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
            .add(new Block().name("m0d78cb1be7d9459fbc7d74c378a0419e").expanded(false).add(Block.Layout.Horizontal).add(Block.Layout.Center).add(Block.Layout.StartJustified)
                .hiddenIfMobile(false)
            .add(new Title().name("parameterName").defaultStyle("margin:0px 5px;font-weight:bold;font-size:12pt !important;").value((Object object, ActivitySession session) -> ParameterMold.Stamps.ParameterName.value(box, (AbstractSystem.Deployment.Parameter) object, session)))
            .add(new Title().name("parameterValue").defaultStyle("margin:0px;font-weight:normal;font-size:12pt !important;").editable((Object object, String value, ActivitySession session) -> ParameterMold.Stamps.ParameterValue.onChange(box, (AbstractSystem.Deployment.Parameter) object, value, session)).value((Object object, ActivitySession session) -> ParameterMold.Stamps.ParameterValue.value(box, (AbstractSystem.Deployment.Parameter) object, session)))
            );
        mold.type("parameter-mold");
        return mold;
    }

}
