/*
 * Builds the display template for a single Responsible record: a Mold of nested vertical blocks
 * holding one title and five description stamps. The constructor hands the box to AlexandriaMold,
 * then calls buildMold and installs the result as the display's element, so the template exists as
 * soon as the object does. Each stamp value is a lambda that casts the rendered object to
 * Responsible and forwards it, with the box and session, to the matching static method in
 * ResponsibleMold.Stamps. None of those methods runs while the tree is built.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.ResponsibleMoldNotifier;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;

public abstract class AbstractResponsibleMold extends AlexandriaMold<ResponsibleMoldNotifier> {

    public AbstractResponsibleMold(CesarBox box) {
        super(box);
        // buildMold is public and is called here from the constructor, so a subclass override runs
        // before that subclass's own field initializers; an override can rely only on its box
        // argument.
        this.element(buildMold(box));
    }

    /**
     * The first block is collapsed and holds only the label title. The second block is expanded
     * and holds two inner blocks: one with the description, and one with the four responsibleOf
     * descriptions, added in the order devices, servers, feeders, systems. A record of any other
     * type reaching these lambdas throws ClassCastException.
     */
    public Mold buildMold(CesarBox box) {
        Mold mold = new Mold()
                .add((new Block()
                        .name("m56f65559f3274a5ea710c15bd753f8a2")
                        .expanded(false)
                        .add(Block.Layout.Vertical)
                        .hiddenIfMobile(false)
                        .add((new Title()
                                .name("responsibleLabel")
                                .value((object, session) -> ResponsibleMold.Stamps.ResponsibleLabel.value(box, (Responsible) object, session))))))
                .add((new Block()
                        .name("m8f1c90b7e7294e75bce73b10caf36dbc")
                        .expanded(true)
                        .add(Block.Layout.Vertical)
                        .hiddenIfMobile(false)
                        .add((new Block()
                                .name("m462de63a0bf84349ba61811b921608ca")
                                .expanded(false)
                                .add(Block.Layout.Vertical)
                                .hiddenIfMobile(false)
                                .add((new Description()
                                        .name("responsibleDescription")
                                        .value((object, session) -> ResponsibleMold.Stamps.ResponsibleDescription.value(box, (Responsible) object, session))))))
                        .add((new Block()
                                .name("fe667692e7a44c45925c1a69823aaca3")
                                .expanded(false)
                                .add(Block.Layout.Vertical)
                                .hiddenIfMobile(false)
                                .add((new Description()
                                        .name("responsibleOfDevices")
                                        .value((object, session) -> ResponsibleMold.Stamps.ResponsibleOfDevices.value(box, (Responsible) object, session))))
                                .add((new Description()
                                        .name("responsibleOfServers")
                                        .value((object, session) -> ResponsibleMold.Stamps.ResponsibleOfServers.value(box, (Responsible) object, session))))
                                .add((new Description()
                                        .name("responsibleOfFeeders")
                                        .value((object, session) -> ResponsibleMold.Stamps.ResponsibleOfFeeders.value(box, (Responsible) object, session))))
                                .add((new Description()
                                        .name("responsibleOfSystems")
                                        .value((object, session) -> ResponsibleMold.Stamps.ResponsibleOfSystems.value(box, (Responsible) object, session))))))));

        // The type is set only after the whole tree is assembled. It labels the mold as a whole,
        // separately from per-stamp names such as responsibleLabel.
        mold.type("responsible-mold");
        return mold;
    }
}
