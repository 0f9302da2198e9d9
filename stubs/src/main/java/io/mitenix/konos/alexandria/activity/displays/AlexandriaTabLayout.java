// Stand-in for the activity framework's tab layout display (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

public class AlexandriaTabLayout<N extends AlexandriaDisplayNotifier> extends AlexandriaLayout<N> {

	public AlexandriaTabLayout(Object box) {
		super(box);
	}
}
