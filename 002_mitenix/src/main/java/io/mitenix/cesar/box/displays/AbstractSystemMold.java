/*
 * Lays out a system's page as a status line of three titles above a block that embeds a systemLoad
 * display. The constructor builds the mold once and registers it with element. Each stamp's value
 * and style, and the embedded display itself, are supplied lazily by static methods of
 * SystemMold.Stamps, called with the box and the session.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;

/**
 * Abstract base showing a system's status line above an embedded load display. Every stamp casts
 * the object to io.mitenix.cesar.graph.System.
 */
public abstract class AbstractSystemMold extends AlexandriaMold<SystemMoldNotifier> {

	public AbstractSystemMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	/**
	 * Builds a new mold tree on each call. The embedded display is not created here;
	 * SystemLoadDisplay.buildDisplay makes it when the stamp's display builder is invoked with a
	 * name and session.
	 */
	public Mold buildMold(CesarBox box) {
		// Only statusDescriptionValue has a style computed per object; the other two titles use
		// fixed default styles. The full name io.mitenix.cesar.graph.System is needed because a
		// plain System would resolve to java.lang.System. The second block is vertical and
		// flexible and gives the embedded display the full width.
		Mold mold = new Mold()
				.add(new Block()
						.name("m15476dc502024781a8ed0feff489827e")
						.expanded(false)
						.add(Block.Layout.Horizontal)
						.add(Block.Layout.Center)
						.hiddenIfMobile(false)
						.style("margin:8px 0 10px 10px;")
						.add(new Title()
								.name("statusDescription")
								.defaultStyle("font-size:12pt !important;")
								.value((object, session) -> SystemMold.Stamps.StatusDescription.value(box, (io.mitenix.cesar.graph.System) object, session))
						)
						.add(new Title()
								.name("statusDescriptionValue")
								.style((object, session) -> SystemMold.Stamps.StatusDescriptionValue.style(box, (io.mitenix.cesar.graph.System) object, session))
								.value((object, session) -> SystemMold.Stamps.StatusDescriptionValue.value(box, (io.mitenix.cesar.graph.System) object, session))
						)
						.add(new Title()
								.name("statusTime")
								.defaultStyle("margin-left:5px;font-size:12pt !important;")
								.value((object, session) -> SystemMold.Stamps.StatusTime.value(box, (io.mitenix.cesar.graph.System) object, session))
						)
				)
				.add(new Block()
						.name("bd6025e65a9b486a872972e3a486fd3a")
						.expanded(false)
						.add(Block.Layout.Vertical)
						.add(Block.Layout.Center)
						.add(Block.Layout.Flexible)
						.hiddenIfMobile(false)
						.style("margin-top:20px;")
						.add(new EmbeddedDisplay()
								.displayType("systemLoad")
								.displayBuilder((name, session) -> SystemMold.Stamps.SystemLoadDisplay.buildDisplay(box, name, session))
								.name("systemLoadDisplay")
								.defaultStyle("width:100%;")
						)
				);

		// Tags the mold as system-mold before returning it to the constructor.
		mold.type("system-mold");

		return mold;
	}
}
