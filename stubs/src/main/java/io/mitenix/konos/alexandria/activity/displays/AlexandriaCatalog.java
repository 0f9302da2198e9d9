// Stand-in for the activity framework's catalog display (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;
import io.mitenix.konos.alexandria.activity.model.Catalog;

public class AlexandriaCatalog<N extends AlexandriaCatalogNotifier> extends AlexandriaAbstractCatalog<Catalog, N> {

	public AlexandriaCatalog(Object box) {
		super(box);
	}
}
