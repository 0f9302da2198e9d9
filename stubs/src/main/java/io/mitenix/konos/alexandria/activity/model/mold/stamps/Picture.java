// Stand-in for the activity framework's picture stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps):
// pictures, or the default one when there is none.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Collection;
import java.util.Map;

public class Picture extends Stamp<Picture> {
	private String defaultPicture;

	public Picture defaultPicture(String picture) {
		this.defaultPicture = picture;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		Object value = result.get("value");
		if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())) result.put("value", defaultPicture);
		return result;
	}
}
