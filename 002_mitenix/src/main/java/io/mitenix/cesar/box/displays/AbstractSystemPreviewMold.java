/*
 * Defines the preview model for a system: a horizontal, centred row with a narrow block of status
 * icons next to a vertical block showing the system's name. Every stamp casts the row object to
 * the graph's System type and forwards it, with the box and session, to SystemPreviewMold.Stamps,
 * which supplies the title, style and value. This class fixes only the layout. The constructor
 * builds the model once and installs it with element().
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemPreviewMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractSystemPreviewMold extends AlexandriaMold<SystemPreviewMoldNotifier> {

	/**
	 * buildMold runs inside the constructor, after super(box), so a subclass override cannot rely
	 * on that subclass's own initialised fields.
	 */
	public AbstractSystemPreviewMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	/**
	 * Unlike the icons, the name Title has neither a defaultStyle nor a style callback, so it
	 * renders with the framework's defaults. A row object that is not the graph's System type
	 * fails at the first cast any stamp callback makes.
	 */
	public Mold buildMold(CesarBox box) {
		// The icon block is fixed at 70px and uses Wrap, so its five icons (stopped, cpuIcon,
		// memory, threads, timeIcon) can break onto further lines. Each icon takes its title,
		// style and value from the matching SystemPreviewMold.Stamps class. All casts go to
		// io.mitenix.cesar.graph.System rather than java.lang.System.
		io.mitenix.konos.alexandria.activity.model.Mold mold = new io.mitenix.konos.alexandria.activity.model.Mold()
		.add(new Block().
				name("m88bae4bc01cd4f2ea85c4f848c88d619").
				expanded(false).
				add(Block.Layout.Horizontal).
				add(Block.Layout.Center).
				hiddenIfMobile(false).
				add(new Block().
						name("f1d4630e78484c7baadcd5698b7e2655").
						expanded(false).
						add(Block.Layout.Horizontal).
						add(Block.Layout.Wrap).
						hiddenIfMobile(false).
						style("width:70px").
						add(new AlexandriaIcon().
								title((object, session) -> SystemPreviewMold.Stamps.Stopped.title(box, (io.mitenix.cesar.graph.System) object, session)).
								name("stopped").
								style((object, session) -> SystemPreviewMold.Stamps.Stopped.style(box, (io.mitenix.cesar.graph.System) object, session)).
								value((object, session) -> SystemPreviewMold.Stamps.Stopped.value(box, (io.mitenix.cesar.graph.System) object, session))).
						add(new AlexandriaIcon().
								title((object, session) -> SystemPreviewMold.Stamps.CpuIcon.title(box, (io.mitenix.cesar.graph.System) object, session)).
								name("cpuIcon").
								style((object, session) -> SystemPreviewMold.Stamps.CpuIcon.style(box, (io.mitenix.cesar.graph.System) object, session)).
								value((object, session) -> SystemPreviewMold.Stamps.CpuIcon.value(box, (io.mitenix.cesar.graph.System) object, session))).
						add(new AlexandriaIcon().
								title((object, session) -> SystemPreviewMold.Stamps.Memory.title(box, (io.mitenix.cesar.graph.System) object, session)).
								name("memory").
								style((object, session) -> SystemPreviewMold.Stamps.Memory.style(box, (io.mitenix.cesar.graph.System) object, session)).
								value((object, session) -> SystemPreviewMold.Stamps.Memory.value(box, (io.mitenix.cesar.graph.System) object, session))).
						add(new AlexandriaIcon().
								title((object, session) -> SystemPreviewMold.Stamps.Threads.title(box, (io.mitenix.cesar.graph.System) object, session)).
								name("threads").
								style((object, session) -> SystemPreviewMold.Stamps.Threads.style(box, (io.mitenix.cesar.graph.System) object, session)).
								value((object, session) -> SystemPreviewMold.Stamps.Threads.value(box, (io.mitenix.cesar.graph.System) object, session))).
						add(new AlexandriaIcon().
								title((object, session) -> SystemPreviewMold.Stamps.TimeIcon.title(box, (io.mitenix.cesar.graph.System) object, session)).
								name("timeIcon").
								style((object, session) -> SystemPreviewMold.Stamps.TimeIcon.style(box, (io.mitenix.cesar.graph.System) object, session)).
								value((object, session) -> SystemPreviewMold.Stamps.TimeIcon.value(box, (io.mitenix.cesar.graph.System) object, session)))).
				add(new Block().
						name("m5d3fb46563a6489793b7aa29e4bb982c").
						expanded(false).
						add(Block.Layout.Vertical).
						hiddenIfMobile(false).
						add(new Title().
								name("name").
								value((object, session) -> SystemPreviewMold.Stamps.Name.value(box, (io.mitenix.cesar.graph.System) object, session)))));
		// The type is set last, once both inner blocks are in place, and the finished Mold goes
		// back to the constructor.
		mold.type("system-preview-mold");
		return mold;
	}


}
