// Stand-in for the framework's HTTP server (io.mitenix.alexandria.http), handing on to
// spark-core: routes are collected and registered on start(), websockets first, as spark-core
// takes websockets only before the first route is mapped. An AlexandriaException answers with
// its HTTP status and message.
package io.mitenix.alexandria.http;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import spark.Request;
import spark.Response;
import spark.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AlexandriaSpark {
	private final int port;
	private final String webDirectory;
	private final Map<String, Object> webSockets = new LinkedHashMap<>();
	private final List<Consumer<Service>> routes = new ArrayList<>();
	private SparkPushService pushService;
	private Service service;

	public AlexandriaSpark(int port, String webDirectory) {
		this.port = port;
		this.webDirectory = webDirectory;
	}

	public int port() {
		return port;
	}

	public AlexandriaRoute route(String path) {
		return new AlexandriaRoute(path.startsWith("/") ? path : "/" + path);
	}

	/** Registers a websocket handler (a jetty @WebSocket object) at path. */
	public void webSocket(String path, Object handler) {
		webSockets.put(path, handler);
	}

	/** Registers what to do on the server when it starts (a route, a filter). */
	public void onStart(Consumer<Service> route) {
		routes.add(route);
	}

	public SparkPushService pushService() {
		return pushService;
	}

	public AlexandriaSpark start() {
		if (service != null) return this;
		service = Service.ignite().port(port);
		if (webDirectory != null && new File(webDirectory).isDirectory())
			service.externalStaticFileLocation(new File(webDirectory).getAbsolutePath());
		// A push socket stays open while it waits for what it pushes (jetty closes idle sockets after
		// five minutes otherwise).
		service.webSocketIdleTimeoutMillis(24 * 3600 * 1000);
		webSockets.forEach(service::webSocket);
		service.exception(AlexandriaException.class, (e, request, response) -> {
			response.status(Integer.parseInt(e.code()));
			response.body(e.message());
		});
		routes.forEach(r -> r.accept(service));
		service.init();
		service.awaitInitialization();
		return this;
	}

	public void stop() {
		if (service == null) return;
		service.stop();
		service.awaitStop();
		service = null;
	}

	public interface Handler {
		void handle(SparkManager manager) throws AlexandriaException;
	}

	public class AlexandriaRoute {
		private final String path;

		AlexandriaRoute(String path) {
			this.path = path;
		}

		public AlexandriaRoute push(SparkPushService service) {
			pushService = service;
			webSocket(path, service);
			return this;
		}

		public AlexandriaRoute before(Handler handler) {
			onStart(s -> s.before(path, (request, response) -> handler.handle(manager(request, response))));
			return this;
		}

		public AlexandriaRoute get(Handler handler) {
			onStart(s -> s.get(path, (request, response) -> answer(handler, request, response)));
			return this;
		}

		public AlexandriaRoute post(Handler handler) {
			onStart(s -> s.post(path, (request, response) -> answer(handler, request, response)));
			return this;
		}

		private Object answer(Handler handler, Request request, Response response) throws AlexandriaException {
			SparkManager<SparkPushService> manager = manager(request, response);
			handler.handle(manager);
			return manager.body();
		}

		private SparkManager<SparkPushService> manager(Request request, Response response) {
			return new SparkManager<>(request, response, pushService);
		}
	}
}
