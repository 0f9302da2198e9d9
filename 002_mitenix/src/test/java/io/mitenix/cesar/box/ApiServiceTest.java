package io.mitenix.cesar.box;

import com.sun.net.httpserver.HttpServer;
import hosts.consul.Main;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.tara.magritte.Graph;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

/**
 * Tests run in name order, so the deployment test runs before the bot test, which expects process
 * g:a to exist and to be stopped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApiServiceTest {
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();
	// async=false: as over the datahub's TCP, a send is not cut short by the interrupt with which an
	// accessor's reply wakes the waiting thread
	static final String Datahub = "vm://api?broker.persistent=false&broker.useJmx=false&async=false";
	static final String Token = "YW5hOlhyNGlsT3pRNFBDT3EzYVEwcWJ1YVE9PQ==";
	static final HttpClient http = HttpClient.newHttpClient();
	static HttpServer federation;
	static CesarBox box;
	static JmsConnector agent;
	static String api;

	@BeforeClass
	public static void start() throws Exception {
		federation = hosts.federation.Main.start(freePort(), Token);
		int port = freePort();
		api = "http://127.0.0.1:" + port + "/";
		box = new CesarBox(new String[]{"port=" + port, "datahub_url=" + Datahub, "datahub_clientId=box", "federation_url=http://127.0.0.1:" + federation.getAddress().getPort(), "federation_token=t"});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		// The user's token is the same value the federation host was started with and that the
		// helpers send.
		box.graph().create("Users", "ana").user("Ana", "ana@mail.com", Token);
		box.start();
		agent = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(Datahub, null, null, "agent", null, null, null, null), null);
		agent.start();
		Main consul = new Main("server-1", "DEV", agent).listen();
		consul.publishBoot();
		consul.publishStatus();
		// Waiting for both the server and its current status keeps the tests from reading a server
		// the box has not finished storing.
		await(() -> box.graph().server("server-1") != null && box.graph().server("server-1").currentStatus() != null);
	}

	@AfterClass
	public static void stop() {
		agent.stop();
		box.stop();
		federation.stop(0);
	}

	@Test
	public void everyApiRouteRefusesAMissingOrUnknownToken() throws Exception {
		// The first request carries no token and the second an unknown one.
		assertEquals(401, send("GET", "api/servers?tags=%5B%5D", null).statusCode());
		assertEquals(401, send("POST", "api/bot?query=servers", "nope").statusCode());
	}

	@Test
	public void withoutAUsableFederationEveryTokenIsRefused() {
		// This federation_url is not a URL at all, so even Token is refused.
		assertFalse(new ApiServiceAuthenticator(new CesarBox(new String[]{"federation_url=nowhere", "federation_token=t"})).isAuthenticated(Token));
	}

	@Test
	public void serversAreListedWithTheirTagsAndShownWithTheirFigures() throws Exception {
		assertTrue(body("GET", "api/servers?tags=%5B%5D").contains("\"id\":\"server-1\""));
		// Tags are a URL-encoded JSON array. %5B%5D is [] and lists server-1, while ["PRO"] lists
		// nothing.
		assertEquals("[]", body("GET", "api/servers?tags=%5B%22PRO%22%5D"));
		assertEquals(400, send("GET", "api/servers", Token).statusCode());
		assertTrue(body("GET", "api/servers/server-1").contains("\"active\":true"));
		assertEquals(404, send("GET", "api/servers/nowhere", Token).statusCode());
	}

	@Test
	public void aDeployedApplicationIsListedStartedStoppedAndLogged() throws Exception {
		// Both push sockets are open before the deploy, so the notification and the first log line
		// are not missed.
		BlockingQueue<String> notifications = push(body("POST", "bot/notifications?user=ana"));
		BlockingQueue<String> log = push(body("POST", "log?process=g:a"));
		String deployment = "{\"groupId\":\"g\",\"artifactId\":\"a\",\"version\":\"1.0\",\"destinationServer\":\"server-1\",\"packaging\":{\"mainClass\":\"g.Main\",\"parameterList\":[{\"name\":\"port\",\"value\":\"8080\"}]}}";
		assertEquals(200, send("POST", "api/actions/deploy", Token, deployment).statusCode());
		assertTrue(notifications.poll(20, SECONDS).contains("has been deployed"));
		assertTrue(body("GET", "api/servers/server-1/javaapplications").contains("\"id\":\"g:a\""));
		// start=true starts the process; the same route without it stops the process, as the
		// running flags below show.
		assertEquals("true", body("POST", "api/servers/server-1/applications/g:a/state?start=true"));
		assertTrue(body("GET", "api/servers/server-1/applications/1").contains("\"running\":true"));
		assertEquals("true", body("POST", "api/servers/server-1/applications/g:a/state"));
		assertTrue(body("GET", "api/servers/server-1/applications/g:a").contains("\"running\":false"));
		assertNotNull(log.poll(10, SECONDS));
		// The log is polled until page 1 mentions the stop, and a page past the end answers an
		// empty body.
		await(() -> get("api/servers/server-1/applications/g:a/log?page=1").contains("stopped"));
		assertEquals("", body("GET", "api/servers/server-1/applications/g:a/log?page=9"));
	}

	@Test
	public void malformedOrUnknownRequestsAreRefused() throws Exception {
		// Bad JSON gives 400, an unknown destination server 404, a start value that is not a
		// boolean 400, an unknown application 404, and a page that is not a number 400.
		assertEquals(400, send("POST", "api/actions/deploy", Token, "{").statusCode());
		assertEquals(404, send("POST", "api/actions/deploy", Token, "{\"destinationServer\":\"nowhere\"}").statusCode());
		assertEquals(400, send("POST", "api/servers/server-1/applications/x/state?start=maybe", Token).statusCode());
		assertEquals(404, send("GET", "api/servers/server-1/applications/x", Token).statusCode());
		assertEquals(400, send("GET", "api/servers/server-1/applications/x/log?page=z", Token).statusCode());
	}

	@Test
	public void theBotAnswersTheTokensUserAtEveryLevel() throws Exception {
		assertTrue(body("POST", "api/bot?query=servers").contains("server-1"));
		assertTrue(body("POST", "api/bot?query=fly").contains("not found"));
		// talk calls the bot directly. manage enters the management level, where add-responsible
		// creates a user, and exit leaves that level.
		assertTrue(talk("manage").contains("management"));
		talk("add-responsible bob bob@mail.com Bob Smith");
		assertEquals("Bob Smith", box.graph().userList(u -> u.name$().equals("bob")).findFirst().get().fullName());
		talk("exit");
		// server 1 and then process g:a step down to a server and to one of its processes. status
		// at the process level shows the process stopped by the earlier test.
		assertTrue(talk("server 1").contains("Connected"));
		assertTrue(talk("status").startsWith("server-1> cpu"));
		assertTrue(talk("process g:a").contains("Connected"));
		assertTrue(talk("status").contains("stopped"));
		String chart = body("POST", "api/bot?query=history%20cpu");
		assertTrue(chart.contains("\"type\":\"file\"") && chart.contains("_cpu.png"));
		assertEquals("Exited from process server-1 g:a", talk("exit"));
	}

	@Test
	public void theChatConnectorLogsUsersInAndForwardsTheirLinesToTheBot() throws Exception {
		Path dir = home.newFolder().toPath();
		// projects.tsv maps the project name box to this box's API URL on one tab-separated line.
		Files.writeString(dir.resolve("projects.tsv"), "box\t" + api + "api\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		InputStream stdin = System.in;
		System.setOut(new PrintStream(out, true));
		// The scripted input tries a wrong password, then the right one, chooses project box,
		// exits it and sends servers.
		System.setIn(new ByteArrayInputStream("login ana::wrong\nlogin ana::secret\nproject box\nexit\nservers\n".getBytes()));
		try {
			io.mitenix.cesar.chatconnector.Main.main(new String[]{"chat_url=ws://127.0.0.1:1/websocket", "bot_user=cesar", "bot_password=x", "users_file=" + dir.resolve("users.tsv"), "projects_file=" + dir.resolve("projects.tsv")});
			// Polls the captured output for up to about 20 seconds; the finally block puts the
			// console streams back even if the connector throws.
			for (int i = 0; i < 100 && !out.toString().contains("server-1"); i++) Thread.sleep(200);
		} finally {
			System.setOut(stdout);
			System.setIn(stdin);
		}
		assertTrue(out.toString(), out.toString().contains("User or password are wrong") && out.toString().contains("Logged as ana") && out.toString().contains("server-1"));
	}

	static String talk(String line) {
		// String.valueOf turns a null answer into "null" instead of throwing.
		return String.valueOf(box.cesarBot().talk("ana", line, "Z", null));
	}

	static String get(String path) {
		try {
			// Any failure reads as an empty body, so await keeps polling.
			return body("GET", path);
		} catch (Exception e) {
			return "";
		}
	}

	static String body(String method, String path) throws Exception {
		return send(method, path, Token).body();
	}

	static HttpResponse<String> send(String method, String path, String token) throws Exception {
		return send(method, path, token, "");
	}

	static HttpResponse<String> send(String method, String path, String token, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(api + path)).method(method, HttpRequest.BodyPublishers.ofString(body));
		// With a null token no Authorization header is sent, which is how the missing-token case
		// is made.
		if (token != null) request.header("Authorization", "Bearer " + token);
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static BlockingQueue<String> push(String url) {
		BlockingQueue<String> messages = new LinkedBlockingQueue<>();
		http.newWebSocketBuilder().buildAsync(URI.create(url), new WebSocket.Listener() {
			// Each text frame is queued as it comes, and request(1) asks for the next one. join
			// waits for the handshake before the socket is used.
			public CompletionStage<?> onText(WebSocket socket, CharSequence text, boolean last) {
				messages.add(text.toString());
				socket.request(1);
				return null;
			}
		}).join();
		return messages;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 checks 200 ms apart, about 20 seconds; a last check then fails the test if the
		// condition still does not hold.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(200);
		assertTrue(condition.getAsBoolean());
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket closes before returning, so the
		// caller can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
