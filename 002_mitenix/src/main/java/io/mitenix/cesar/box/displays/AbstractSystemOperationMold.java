/*
 * Builds the display model for one operation row as a single horizontal block: Title stamps named
 * name, pOpen, parameter1, coma1, parameter2, coma2, parameter3 and pClose, followed by an invoke
 * button. The constructor installs the model through element(). Every value, style, edit and
 * execution callback casts the row object to Operation and passes it, with the box and session, to
 * the matching SystemOperationMold.Stamps class. What each stamp shows or does is decided there;
 * this class fixes only the order, layout and wiring.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationMoldNotifier;
import io.mitenix.cesar.graph.Operation;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;

public abstract class AbstractSystemOperationMold extends AlexandriaMold<SystemOperationMoldNotifier> {

	/**
	 * buildMold is called from the constructor right after super(box), so an override in a
	 * subclass runs before that subclass's own fields are initialised and can rely only on the box
	 * argument.
	 */
	public AbstractSystemOperationMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	/**
	 * Creates a new Mold on each call. Each lambda captures the box passed here, so the stamps
	 * resolve against that box and not against any later one.
	 */
	public Mold buildMold(CesarBox box) {
		// The order of the add calls is the left-to-right order of the stamps in the horizontal
		// block. name, pOpen and pClose supply only a value. parameter1 accepts edits but keeps
		// its default style, while parameter2, parameter3 and both coma stamps also get a
		// per-object style. The TaskOperation is drawn as a button labelled invoke, and its
		// execution also receives selfId.
		io.mitenix.konos.alexandria.activity.model.Mold mold = new io.mitenix.konos.alexandria.activity.model.Mold()
		.add(new Block().
				name("m705a7c9951ab47fca94653247464ac33").
				expanded(false).
				add(Block.Layout.Horizontal).
				add(Block.Layout.Center).
				add(Block.Layout.StartJustified).
				hiddenIfMobile(false).
				add(new Title().
						name("name").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						value((object, session) -> SystemOperationMold.Stamps.Name.value(box, (Operation) object, session))).
				add(new Title().
						name("pOpen").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						value((object, session) -> SystemOperationMold.Stamps.POpen.value(box, (Operation) object, session))).
				add(new Title().
						name("parameter1").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						editable((object, value, session) -> SystemOperationMold.Stamps.Parameter1.onChange(box, (Operation) object, value, session)).
						value((object, session) -> SystemOperationMold.Stamps.Parameter1.value(box, (Operation) object, session))).
				add(new Title().
						name("coma1").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						style((object, session) -> SystemOperationMold.Stamps.Coma1.style(box, (Operation) object, session)).
						value((object, session) -> SystemOperationMold.Stamps.Coma1.value(box, (Operation) object, session))).
				add(new Title().
						name("parameter2").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						editable((object, value, session) -> SystemOperationMold.Stamps.Parameter2.onChange(box, (Operation) object, value, session)).
						style((object, session) -> SystemOperationMold.Stamps.Parameter2.style(box, (Operation) object, session)).
						value((object, session) -> SystemOperationMold.Stamps.Parameter2.value(box, (Operation) object, session))).
				add(new Title().
						name("coma2").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						style((object, session) -> SystemOperationMold.Stamps.Coma2.style(box, (Operation) object, session)).
						value((object, session) -> SystemOperationMold.Stamps.Coma2.value(box, (Operation) object, session))).
				add(new Title().
						name("parameter3").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						editable((object, value, session) -> SystemOperationMold.Stamps.Parameter3.onChange(box, (Operation) object, value, session)).
						style((object, session) -> SystemOperationMold.Stamps.Parameter3.style(box, (Operation) object, session)).
						value((object, session) -> SystemOperationMold.Stamps.Parameter3.value(box, (Operation) object, session))).
				add(new Title().
						name("pClose").
						defaultStyle("margin:5px 0;font-weight:normal;font-size:12pt !important;").
						value((object, session) -> SystemOperationMold.Stamps.PClose.value(box, (Operation) object, session))).
				add(new TaskOperation().
						execution((object, selfId, session) -> SystemOperationMold.Stamps.InvokeOperation.execute(box, (Operation) object, selfId, session)).
						mode("Button").
						drawingColor((object, session) -> SystemOperationMold.Stamps.InvokeOperation.drawingColor(box, (Operation) object, session)).
						name("invokeOperation").
						label("invoke").
						defaultStyle("margin:5px 10px;")));
		// The type is set after all blocks are added, and the finished Mold is what the
		// constructor hands to element().
		mold.type("system-operation-mold");
		return mold;
	}


}
