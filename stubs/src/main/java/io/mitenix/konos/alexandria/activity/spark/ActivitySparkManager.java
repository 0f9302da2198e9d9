// Stand-in for the activity framework's request access (io.mitenix.konos.alexandria.activity.spark):
// the HTTP stand-in's SparkManager plus JSON query values, the session of a page, the soul a display
// request is bound to and the streaming of assets.
package io.mitenix.konos.alexandria.activity.spark;

import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.konos.alexandria.activity.services.push.PushService;
import io.mitenix.konos.alexandria.activity.utils.IOUtils;
import io.mitenix.konos.alexandria.activity.utils.Json;
import spark.Request;
import spark.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ActivitySparkManager extends SparkManager<PushService> {

	public ActivitySparkManager(Request request, Response response, PushService pushService) {
		super(request, response, pushService);
	}

	public <T> T fromQuery(String name, Class<T> type) {
		String value = fromQuery(name);
		return value == null ? null : Json.gson().fromJson(value, type);
	}

	/** A new session: one per page opened. */
	@Override
	public ActivitySession currentSession() {
		return new ActivitySession(UUID.randomUUID().toString());
	}

	public Soul soul() {
		return request.attribute("soul");
	}

	public void soul(Soul soul) {
		request.attribute("soul", soul);
	}

	public void notFound() {
		response.status(404);
	}

	public void write(URL asset) throws IOException {
		try (InputStream stream = asset.openStream()) {
			IOUtils.copy(stream, response.raw().getOutputStream());
		}
	}
}
