// Stand-in for the activity framework's message carrier (io.mitenix.konos.alexandria.activity.displays):
// sends a display's message to its client as one JSON object {display, type, message, parameters},
// type being the display's route segment.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.services.push.ActivityClient;
import io.mitenix.konos.alexandria.activity.utils.Json;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageCarrier {
	private final ActivityClient client;

	public MessageCarrier(ActivityClient client) {
		this.client = client;
	}

	public void notify(AlexandriaDisplay display, String message, Map<String, Object> parameters) {
		if (client == null) return;
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("display", display.id());
		result.put("type", display.getClass().getSimpleName().toLowerCase());
		result.put("message", message);
		result.put("parameters", parameters);
		client.send(Json.gson().toJson(result));
	}
}
