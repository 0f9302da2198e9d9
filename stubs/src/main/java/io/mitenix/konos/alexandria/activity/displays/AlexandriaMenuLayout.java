// Stand-in for the activity framework's menu layout display (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaMenuLayoutNotifier;

public class AlexandriaMenuLayout<N extends AlexandriaMenuLayoutNotifier> extends AlexandriaLayout<N> {

	public AlexandriaMenuLayout(Object box) {
		super(box);
	}
}
