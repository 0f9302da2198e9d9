/*
 * Describes how an issue report is laid out on screen: a row with a fixed-width strip of five
 * status icons, followed by the report's name and description. The constructor builds the layout
 * once with buildMold and registers it through element, so the tree is fixed for each instance.
 * Every title, style and value is a lambda that calls the matching static method of
 * SystemIssueMold.Stamps with the box, the displayed object cast to IssueReport, and the session.
 * The mold therefore only suits records that are issue reports.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemIssueMoldNotifier;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Description;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.icons.AlexandriaIcon;

public abstract class AbstractSystemIssueMold extends AlexandriaMold<SystemIssueMoldNotifier> {

	/**
	 * buildMold runs inside this constructor, so an override in a subclass executes before that
	 * subclass's own fields are initialised.
	 */
	public AbstractSystemIssueMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	/**
	 * Returns a new tree on every call and caches nothing. Each lambda captures the box, so stamp
	 * values are computed when a record is rendered, not when the mold is built.
	 */
	public Mold buildMold(CesarBox box) {
		// The outer block centres its two children in a row. The first child is held at 70px wide,
		// so the name and description block starts at the same offset whatever the icons stopped,
		// cpuIcon, memory, threads and timeIcon show. A record that is not an IssueReport fails
		// with ClassCastException only when one of these lambdas runs, not here.
		Mold mold = new Mold()
				.add(new Block()
						.name("m3927d9bf1918449cb0c6ec53eaf8321a")
						.expanded(false)
						.add(Block.Layout.Horizontal)
						.add(Block.Layout.Center)
						.hiddenIfMobile(false)
						.add(new Block()
								.name("e020629884fc4f76a388aa1e5058008f")
								.expanded(false)
								.add(Block.Layout.Horizontal)
								.hiddenIfMobile(false)
								.style("width:70px")
								.add(new AlexandriaIcon()
										.title((object, session) -> SystemIssueMold.Stamps.Stopped.title(box, (IssueReport) object, session))
										.name("stopped")
										.style((object, session) -> SystemIssueMold.Stamps.Stopped.style(box, (IssueReport) object, session))
										.value((object, session) -> SystemIssueMold.Stamps.Stopped.value(box, (IssueReport) object, session))
								)
								.add(new AlexandriaIcon()
										.title((object, session) -> SystemIssueMold.Stamps.CpuIcon.title(box, (IssueReport) object, session))
										.name("cpuIcon")
										.style((object, session) -> SystemIssueMold.Stamps.CpuIcon.style(box, (IssueReport) object, session))
										.value((object, session) -> SystemIssueMold.Stamps.CpuIcon.value(box, (IssueReport) object, session))
								)
								.add(new AlexandriaIcon()
										.title((object, session) -> SystemIssueMold.Stamps.Memory.title(box, (IssueReport) object, session))
										.name("memory")
										.style((object, session) -> SystemIssueMold.Stamps.Memory.style(box, (IssueReport) object, session))
										.value((object, session) -> SystemIssueMold.Stamps.Memory.value(box, (IssueReport) object, session))
								)
								.add(new AlexandriaIcon()
										.title((object, session) -> SystemIssueMold.Stamps.Threads.title(box, (IssueReport) object, session))
										.name("threads")
										.style((object, session) -> SystemIssueMold.Stamps.Threads.style(box, (IssueReport) object, session))
										.value((object, session) -> SystemIssueMold.Stamps.Threads.value(box, (IssueReport) object, session))
								)
								.add(new AlexandriaIcon()
										.title((object, session) -> SystemIssueMold.Stamps.TimeIcon.title(box, (IssueReport) object, session))
										.name("timeIcon")
										.style((object, session) -> SystemIssueMold.Stamps.TimeIcon.style(box, (IssueReport) object, session))
										.value((object, session) -> SystemIssueMold.Stamps.TimeIcon.value(box, (IssueReport) object, session))
								)
						)
						.add(new Block()
								.name("b182b17af2af4f28b6188adc36b3a955")
								.expanded(false)
								.add(Block.Layout.Horizontal)
								.add(Block.Layout.Center)
								.hiddenIfMobile(false)
								.add(new Title()
										.name("name")
										.defaultStyle("margin-right:5px;")
										.value((object, session) -> SystemIssueMold.Stamps.Name.value(box, (IssueReport) object, session))
								)
								.add(new Description()
										.name("systemIssueDescription")
										.value((object, session) -> SystemIssueMold.Stamps.SystemIssueDescription.value(box, (IssueReport) object, session))
								)
						)
				);

		// Tags the mold as system-issue-mold before it is handed back to the constructor.
		mold.type("system-issue-mold");

		return mold;
	}
}
