// Stand-in for the activity framework's embedded display stamp
// (io.mitenix.konos.alexandria.activity.model.mold.stamps): a display shown inside a mold for its object.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class EmbeddedDisplay extends Stamp<EmbeddedDisplay> {
	private String displayType;
	private DisplayBuilder displayBuilder;

	public EmbeddedDisplay displayType(String type) {
		this.displayType = type;
		return this;
	}

	public DisplayBuilder displayBuilder() {
		return displayBuilder;
	}

	public EmbeddedDisplay displayBuilder(DisplayBuilder builder) {
		this.displayBuilder = builder;
		return this;
	}

	public interface DisplayBuilder {
		AlexandriaDisplay build(String name, ActivitySession session);
	}
}
