// Stand-in for the activity framework's mold render (io.mitenix.konos.alexandria.activity.model.renders).
package io.mitenix.konos.alexandria.activity.model.renders;

import io.mitenix.konos.alexandria.activity.model.Mold;

public class RenderMold extends Render {
	private Mold mold;

	public Mold mold() {
		return mold;
	}

	public RenderMold mold(Mold mold) {
		this.mold = mold;
		return this;
	}
}
