// Stand-in for the activity framework's temporal catalog display over a time range
// (io.mitenix.konos.alexandria.activity.displays): shown as a catalog.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;

public class AlexandriaTemporalRangeCatalog<N extends AlexandriaCatalogNotifier> extends AlexandriaCatalog<N> {

	public AlexandriaTemporalRangeCatalog(Object box) {
		super(box);
	}
}
