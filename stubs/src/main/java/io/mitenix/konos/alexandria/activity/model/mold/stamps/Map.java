// Stand-in for the activity framework's map stamp (io.mitenix.konos.alexandria.activity.model.mold.stamps):
// a place shown on a map centred at latitude, longitude.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class Map extends Stamp<Map> {
	private int zoom;
	private double latitude;
	private double longitude;

	public Map zoom(int zoom) {
		this.zoom = zoom;
		return this;
	}

	public Map latitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public Map longitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	@Override
	public java.util.Map<String, Object> render(Object object, ActivitySession session) {
		java.util.Map<String, Object> result = super.render(object, session);
		result.put("center", new double[]{latitude, longitude});
		result.put("zoom", zoom);
		return result;
	}
}
