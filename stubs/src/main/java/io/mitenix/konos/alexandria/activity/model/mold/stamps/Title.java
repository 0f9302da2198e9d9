// Stand-in for the activity framework's title stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps):
// a text, editable when it has an editor.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Map;

public class Title extends Stamp<Title> {
	private Editable editable;

	public Editable editable() {
		return editable;
	}

	public Title editable(Editable editable) {
		this.editable = editable;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		if (editable != null) result.put("editable", true);
		return result;
	}
}
