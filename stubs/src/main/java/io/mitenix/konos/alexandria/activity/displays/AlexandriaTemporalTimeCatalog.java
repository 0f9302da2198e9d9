// Stand-in for the activity framework's temporal catalog display over a time time
// (io.mitenix.konos.alexandria.activity.displays): shown as a catalog.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;

public class AlexandriaTemporalTimeCatalog<N extends AlexandriaCatalogNotifier> extends AlexandriaCatalog<N> {

	public AlexandriaTemporalTimeCatalog(Object box) {
		super(box);
	}
}
