/*
 * Defines the model for a system's operations view: a vertical block holding an embedded
 * operations catalog, then a horizontal block embedding a system log display. The catalog stamp
 * receives both a builder that asks Displays for a catalog display on each call and the catalog
 * model itself. Its filter passes each element, with the source System and target, to
 * SystemOperationsMold.Stamps.OperationsEmbedCatalog, which decides which operations appear. The
 * log display is built by SystemOperationsMold.Stamps.SystemLog.buildDisplay under the type
 * cesarSystemLog.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationsMoldNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMold;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedCatalog;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;

import java.util.Arrays;

public abstract class AbstractSystemOperationsMold extends AlexandriaMold<SystemOperationsMoldNotifier> {

	/**
	 * The constructor builds the model once and installs it with element(), so buildMold runs
	 * before any subclass field initialisers.
	 */
	public AbstractSystemOperationsMold(CesarBox box) {
		super(box);
		element(buildMold(box));
	}

	public Mold buildMold(CesarBox box) {
		// The catalog block is 100% wide minus 52px, which is its 26px left margin plus its 26px
		// right margin. The catalog display and its element are both looked up by
		// "systemOperationsCatalog", and only its "list" view is shown. The filter casts the
		// source to io.mitenix.cesar.graph.System, written in full because System alone means
		// java.lang.System.
		io.mitenix.konos.alexandria.activity.model.Mold mold = new io.mitenix.konos.alexandria.activity.model.Mold()
		.add(new Block().
				name("m53ec75a09a904bf6a6e04cab5abcfabc").
				expanded(false).
				add(Block.Layout.Vertical).
				hiddenIfMobile(false).
				add(new Block().
						name("a3705034ce42451581c2e639ec97f3a3").
						expanded(false).
						add(Block.Layout.Horizontal).
						add(Block.Layout.CenterJustified).
						hiddenIfMobile(false).
						style("margin:10px 26px 20px;width:calc(100% - 52px);min-height:200px;").
						add(new EmbeddedCatalog().
								catalogDisplayBuilder(session -> (AlexandriaAbstractCatalog) Displays.displayFor(box, "systemOperationsCatalog")).
								catalog((Catalog) Displays.displayFor(box, "systemOperationsCatalog").element()).
								views(Arrays.asList(new String[]{"list"})).
								filter((element, source, target, session) -> SystemOperationsMold.Stamps.OperationsEmbedCatalog.filter(box, element, (io.mitenix.cesar.graph.System) source, target, session)).
								name("operationsEmbedCatalog").
								defaultStyle("width:100%;"))))
		.add(new Block().
				name("m438f015cc427467eb45fc5b62640bef4").
				expanded(false).
				add(Block.Layout.Horizontal).
				add(Block.Layout.Justified).
				hiddenIfMobile(false).
				style("margin-top10px;border-top:1px solid #dfdfdf;margin:0 0 10px 10px;").
				add(new EmbeddedDisplay().
						displayType("cesarSystemLog").
						displayBuilder((name, session) -> SystemOperationsMold.Stamps.SystemLog.buildDisplay(box, name, session)).
						name("systemLog")));
		// Tagged system-operations-mold after both blocks are added, and returned to the
		// constructor for element().
		mold.type("system-operations-mold");
		return mold;
	}


}
