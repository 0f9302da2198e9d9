// Stand-in for the federation (token and messaging) service: a plain HTTP service on 127.0.0.1
// that knows the tokens it is given (tokens=t1,t2,...) and those it gives (POST /token?user=u, a new
// token as text), answers GET /token/{token}/info for them and 404 for the rest, and accepts and
// prints the messaging posts.
package hosts.federation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Main {
	public static void main(String[] args) throws IOException {
		Map<String, String> settings = new HashMap<>();
		for (String arg : args) if (arg.contains("=")) settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		start(Integer.parseInt(settings.getOrDefault("port", "9080")), settings.getOrDefault("tokens", ""));
		System.out.println("Federation stand-in on 127.0.0.1:" + settings.getOrDefault("port", "9080"));
	}

	public static HttpServer start(int port, String tokens) throws IOException {
		Set<String> known = Arrays.stream(tokens.split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toCollection(ConcurrentHashMap::newKeySet));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/token/", exchange -> {
			String[] path = exchange.getRequestURI().getRawPath().split("/");
			String token = path.length == 4 && path[3].equals("info") ? java.net.URLDecoder.decode(path[2], StandardCharsets.UTF_8) : null;
			if (token != null && known.contains(token)) answer(exchange, 200, "{\"token\":\"" + token + "\"}");
			else answer(exchange, 404, "Token not found");
		});
		server.createContext("/token", exchange -> {
			String token = UUID.randomUUID().toString();
			known.add(token);
			answer(exchange, 200, token);
		});
		server.createContext("/messaging/", exchange -> {
			System.out.println(exchange.getRequestURI().getPath() + ": " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer(exchange, 200, "true");
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
