// Stand-in for the activity framework's HTTP server (io.mitenix.konos.alexandria.activity): registers
// the activity's pages, push socket and display routes on the box's one HTTP server stand-in
// (AlexandriaSpark, spark-core), so the UI and the REST API share it. Each handler gets an
// ActivitySparkManager; a konos AlexandriaException answers 400 (BadRequest), 403 (Forbidden) or 500.
package io.mitenix.konos.alexandria.activity;

import io.mitenix.alexandria.http.AlexandriaSpark;
import io.mitenix.konos.alexandria.activity.services.push.PushService;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.exceptions.Forbidden;
import spark.Request;
import spark.Response;

public class ActivityAlexandriaSpark {
	private final AlexandriaSpark spark;
	private PushService pushService;

	public ActivityAlexandriaSpark(AlexandriaSpark spark) {
		this.spark = spark;
		spark.onStart(s -> s.exception(AlexandriaException.class, (e, request, response) -> {
			response.status(e instanceof BadRequest ? 400 : e instanceof Forbidden ? 403 : 500);
			response.body(e.getMessage());
		}));
	}

	public ActivityRoute route(String path) {
		return new ActivityRoute(path.startsWith("/") ? path : "/" + path);
	}

	public interface Handler {
		void handle(ActivitySparkManager manager) throws AlexandriaException;
	}

	public class ActivityRoute {
		private final String path;

		ActivityRoute(String path) {
			this.path = path;
		}

		public ActivityRoute push(PushService service) {
			pushService = service;
			spark.webSocket(path, service);
			return this;
		}

		public ActivityRoute before(Handler handler) {
			spark.onStart(s -> s.before(path, (request, response) -> handler.handle(manager(request, response))));
			return this;
		}

		public ActivityRoute after(Handler handler) {
			spark.onStart(s -> s.after(path, (request, response) -> handler.handle(manager(request, response))));
			return this;
		}

		public ActivityRoute get(Handler handler) {
			spark.onStart(s -> s.get(path, (request, response) -> answer(handler, request, response)));
			return this;
		}

		public ActivityRoute post(Handler handler) {
			spark.onStart(s -> s.post(path, (request, response) -> answer(handler, request, response)));
			return this;
		}

		private Object answer(Handler handler, Request request, Response response) throws AlexandriaException {
			ActivitySparkManager manager = manager(request, response);
			handler.handle(manager);
			return manager.body();
		}

		private ActivitySparkManager manager(Request request, Response response) {
			return new ActivitySparkManager(request, response, pushService);
		}
	}
}
