// Stand-in for the activity framework's icon stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps.icons):
// an icon name with a title.
package io.mitenix.konos.alexandria.activity.model.mold.stamps.icons;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Map;

public class AlexandriaIcon extends Stamp<AlexandriaIcon> {
	private Value title;

	public AlexandriaIcon title(Value title) {
		this.title = title;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		put(result, "title", title, object, session);
		return result;
	}
}
