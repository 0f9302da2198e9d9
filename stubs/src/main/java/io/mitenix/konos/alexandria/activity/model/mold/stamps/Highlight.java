// Stand-in for the activity framework's highlight stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps):
// a text on a colour.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Map;

public class Highlight extends Stamp<Highlight> {
	private Value color;

	public Highlight color(Value color) {
		this.color = color;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		put(result, "color", color, object, session);
		return result;
	}
}
