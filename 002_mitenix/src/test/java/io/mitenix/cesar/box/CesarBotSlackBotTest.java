/*
 * Drives the box's chat bot end to end. A class-level setup starts a federation stub, a box on a
 * free port wired to an in-memory JMS broker, and a simulated consul agent for server s1. It then
 * seeds the graph with process "app" on s1 and device d1 ("Lobby") carrying a status record. Each
 * test sends text lines through talk and checks the reply or the graph. The box, bot and consul
 * are shared statics, so graph changes made by one test, such as stopped processes or added
 * devices, stay visible to the others. Each test talks as its own user name, because a selection
 * like `server s1` carries over to that user's later lines.
 */
package io.mitenix.cesar.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.slack.Bot.SlackAttachment;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.CesarTerminal;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Graph;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import javax.jms.Session;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Instant;
import java.util.Base64;
import java.util.List;

import static io.mitenix.cesar.box.ApiServiceTest.await;
import static org.junit.Assert.*;

public class CesarBotSlackBotTest {
	/**
	 * Both the box and the agent connect to the same in-VM broker name, so events published by one
	 * reach the other inside this JVM. Persistence and JMX are off so nothing outlives the run.
	 */
	static final String Datahub = "vm://slack?broker.persistent=false&broker.useJmx=false&async=false";
	/**
	 * A class rule, not a per-test rule, because the static box keeps its graph store in this
	 * folder for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();
	/**
	 * JMS client that plays the remote side: it carries the simulated consul's traffic and lets
	 * tests publish datahub events or answer device commands.
	 */
	static JmsConnector agent;
	/**
	 * Simulated consul of server s1, listening on the agent's connection.
	 */
	static hosts.consul.Main consul;
	static CesarBox box;
	/**
	 * Taken from the box after start, so it is the bot the box itself routes chat through.
	 */
	static CesarBotSlackBot bot;
	static HttpServer federation;
	/**
	 * Base URL of the box's HTTP API, built from the same free port passed to the box.
	 */
	static String api;

	@BeforeClass
	public static void start() throws Exception {
		// The federation stub's port is fed into federation_url below, which lets
		// managementChangesTheGraphAndGivesTokens check issued tokens against it.
		federation = hosts.federation.Main.start(ApiServiceTest.freePort(), "");
		int port = ApiServiceTest.freePort();
		api = "http://127.0.0.1:" + port + "/api/";
		box = new CesarBox(new String[]{"port=" + port, "datahub_url=" + Datahub, "datahub_clientId=box", "slack_token=t", "federation_url=http://127.0.0.1:" + federation.getAddress().getPort(), "federation_token=t"});
		// The graph is built from the "Cesar" stash in the temporary folder and handed to the box
		// before start, so start works on that graph.
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		// Standard input is swapped for an empty stream before start, so any read of it during the
		// run hits end of stream at once instead of waiting on the console.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		box.start();
		// The cast fails with ClassCastException unless the Slack settings above make chat()
		// return this bot type.
		bot = (CesarBotSlackBot) box.chat();
		// Only the broker URL and the client id "agent" are set; the box uses the client id "box",
		// so the two connections differ.
		agent = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(Datahub, null, null, "agent", null, null, null, null), null);
		agent.start();
		consul = new hosts.consul.Main("s1", "DEV", agent).listen();
		consul.publishBoot();
		// Polls until the boot published by the consul has crossed the broker and been mounted,
		// because the following lines need the s1 node and its consul.
		await(() -> box.graph().server("s1") != null && box.graph().server("s1").lastBoot() != null);
		Server server = box.graph().server("s1");
		// Being the only process of s1, it is what "process 1" and processList().get(0) refer to
		// in the tests.
		server.create().process("app", "io.mitenix:app").consul(server.serverConsul()).save$();
		Device device = box.graph().create("infrastructure/devices/d1", "d1").device("Lobby");
		device.create().screen(null);
		// The status record is created in a clone of the graph, at the fifteen-minute temporal
		// path for now, and only linked to the device afterwards.
		CesarGraph clone = box.graph().core$().clone().as(CesarGraph.class);
		// The tests later expect "battery 80.0%" and "temperature 30.0ºC" from this record.
		DeviceStatus status = clone.create(PathBuilder.temporalRecordPath(clone.default$(), DeviceStatus.class, TimeScale.FifteenMinutes, Instant.now()), "d1").deviceStatus(device, 30, 80, 10, true, true, "1.0", Instant.now());
		status.save$();
		// The record is saved before the device points at it, so the saved device refers to a
		// stored record.
		device.status(status).save$();
	}

	@AfterClass
	public static void stop() {
		// The agent stops first, then the box, then the federation stub.
		agent.stop();
		box.stop();
		federation.stop(0);
	}

	@Test
	public void theRootListsTheGraphsAssets() {
		assertTrue(talk("root", "servers").contains("s1"));
		assertTrue(talk("root", "devices").contains("`1)` Lobby battery 80.0%"));
		// "device 1" selects by position in the listing above, and "where" then names the
		// selection by its id, d1.
		assertEquals("Connected to Lobby", talk("root", "device 1"));
		assertEquals("device d1", talk("root", "where"));
		// The box remembers the last user who spoke to the bot, here root.
		assertEquals("root", box.slackLastActionUser());
	}

	@Test
	public void managementChangesTheGraphAndGivesTokens() throws Exception {
		// Management mode must be entered first. anUnknownCommandIsTold shows that the command set
		// changes there.
		talk("manager", "manage");
		// The argument packs id and label as "id;label", so this creates device d2 labelled Hall.
		assertEquals(":ok_hand:", talk("manager", "add-devices d2;Hall"));
		assertEquals("Hall", box.graph().device("d2").label());
		// Removal is addressed by label, not by id.
		talk("manager", "remove-device Hall");
		assertNull(box.graph().device("d2"));
		talk("manager", "add-bot ci");
		assertTrue(box.graph().userList(u -> u.name$().equals("ci")).findFirst().get().isBot());
		// The token returned in the chat must be known to the federation stub, whose URL and token
		// came from the box settings.
		assertNotNull(box.federation().getTokenInfo(talk("manager", "developer-token")));
	}

	@Test
	public void aServerAnswersThroughItsConsul() {
		assertTrue(talk("admin", "server 1").startsWith("Connected to"));
		assertTrue(talk("admin", "status").startsWith("s1> cpu "));
		// Takes host, port and user; `ssh` then renders them as a command line.
		talk("admin", "remote-connection host 22 me");
		assertEquals("`ssh -p 22 me@host`", talk("admin", "ssh"));
	}

	@Test
	public void aProcessIsCommandedThroughItsConsul() {
		// Gives the simulated consul a Deploy for io.mitenix:app under the key "deploy" before the
		// process is commanded.
		consul.answer("deploy", new Deploy().id("io.mitenix:app").artifact("io.mitenix:app:1.0").toString());
		talk("dev", "server s1");
		// "process 1" is resolved within the server selected on the previous line.
		talk("dev", "process 1");
		// The status line is expected to show the process as running, then stopped after the stop
		// command.
		assertTrue(talk("dev", "status").contains("* running cpu"));
		assertTrue(talk("dev", "stop").contains("* stopped on s1"));
		assertTrue(talk("dev", "status").contains("* stopped cpu"));
	}

	@Test
	public void aDeviceShowsItsStatusTakesItsSettingsAndSendsItsScreen() throws Exception {
		talk("ops", "device Lobby");
		assertTrue(talk("ops", "status").startsWith("Lobby> battery 80.0% temperature 30.0ºC"));
		// Five on/off switches. With the first and last on, the device's active issue sensors
		// become exactly Unplugged and Disconnected.
		talk("ops", "set-notifications on off off off on");
		assertEquals(List.of(Issue.Unplugged, Issue.Disconnected), box.graph().device("d1").activeIssueSensors());
		// The listener must be in place before `grid` is asked, so the screen request sent to d1
		// gets its reply.
		answerAsDevice(screen());
		// Called directly because `grid` answers with an attachment rather than text, which talk
		// would flatten into a string.
		SlackAttachment grid = (SlackAttachment) bot.talk("ops", "grid", "UTC", null);
		assertEquals("d1.jpg", grid.name());
		// The attached image is 300 pixels high, the same as the PNG the device returned, and the
		// graph's screen takes that height too.
		assertEquals(300, ImageIO.read(new ByteArrayInputStream(grid.content())).getHeight());
		assertEquals(300, box.graph().device("d1").screen().height());
	}

	@Test
	public void startAndStopAllProcessesCommandEveryProcessOfTheServer() {
		consul.answer("deploy", new Deploy().id("io.mitenix:app").artifact("io.mitenix:app:1.0").toString());
		// Captured before the commands so that started() is read on the same node they change.
		Process app = box.graph().server("s1").processList().get(0);
		talk("lead", "server s1");
		assertTrue(talk("lead", "stop-all-processes").contains("* stopped on s1"));
		assertFalse(app.started());
		// Start replies with "started on", followed by the server.
		assertTrue(talk("lead", "start-all-processes").contains("* started on "));
		assertTrue(app.started());
	}

	@Test
	public void aResponsibleAddedInTheChatShowsItsMailAtEveryLevel() {
		talk("boss", "manage");
		// Takes the user name, the mail, then the full name as the remaining words.
		talk("boss", "add-responsible carl carl@example.org Carl Diaz");
		talk("boss", "exit");
		// At the top level each responsible is listed as "Full Name (name):  mail", with two
		// spaces before the mail.
		assertTrue(talk("boss", "responsibles").contains("Carl Diaz (carl):  carl@example.org\n"));
		talk("boss", "server s1");
		talk("boss", "process 1");
		talk("boss", "set-responsibles carl");
		// Inside a process the list shows only the responsibles set on it, as "name mail".
		assertEquals("carl carl@example.org\n", talk("boss", "responsibles"));
	}

	@Test
	public void aFeederAddedOnTheDatahubIsListedWithTheStatusOfItsTank() throws Exception {
		// The feeder reaches the graph only through the datahub: an InfrastructureOperation "add"
		// with its address and URL, then polled for below.
		new CesarTerminal(agent).publish(new InfrastructureOperation().operation("add").user("ops").objectType("Feeder").objectID("f1").parameters(List.of("127.0.0.1", "http://127.0.0.1")));
		await(() -> box.graph().feeder("f1") != null);
		// A ServerStatus for f1 on the feeder status topic becomes the tank state that the
		// `feeders` listing prints.
		agent.sendEvent("consul.feeder.status", new ServerStatus().id("f1").cpu(12.5).memory(40.0).hdd(10.0).ts(Instant.now()));
		// Polled rather than checked once, because the status event is handled asynchronously.
		await(() -> talk("feed", "feeders").startsWith("f1 cpu 12.5% memory 40.0%"));
	}

	@Test
	public void aDeveloperTokenIdentifiesItsUserToTheApi() throws Exception {
		// The user must exist in the graph before `developer-token` can issue a token for it.
		box.graph().create("Users", "eve").user("Eve", "eve@example.org", "ldap-token");
		talk("eve", "manage");
		String token = talk("eve", "developer-token");
		// The token is sent as a Bearer header on a POST to the bot endpoint. The reply must
		// contain s1, so the query ran as eve.
		HttpResponse<String> answer = ApiServiceTest.http.send(HttpRequest.newBuilder(URI.create(api + "bot?query=servers")).POST(HttpRequest.BodyPublishers.noBody()).header("Authorization", "Bearer " + token).build(), HttpResponse.BodyHandlers.ofString());
		// The body doubles as the failure message, so a refused request shows its text.
		assertTrue(answer.body(), answer.body().contains("s1"));
	}

	@Test
	public void issuesListTheDevicesWithoutStatus() {
		// d3 has no status record, unlike d1 from the setup.
		box.graph().create("infrastructure/devices/d3", "d3").device("Yard");
		// d3 appears second in the list, flagged as never having sent a status.
		assertTrue(talk("watch", "issues").contains("`2)` *Yard*\tno status received"));
	}

	@Test
	public void anUnknownCommandIsTold() {
		assertTrue(talk("new", "fly").startsWith("Command `fly` not found"));
		talk("new", "manage");
		// `status` works at the top level with a selection, but inside management mode it is
		// unknown.
		assertTrue(talk("new", "status").startsWith("Command `status` not found"));
	}

	/**
	 * String.valueOf turns a null reply into "null" instead of throwing. Every call uses "UTC" as
	 * the time zone and null for the last argument.
	 */
	static String talk(String user, String line) {
		return String.valueOf(bot.talk(user, line, "UTC", null));
	}

	/**
	 * Opens a separate session on the agent's connection. Every message sent to d1's consul topic
	 * gets a CommandExecuted reply carrying the given remarks, whatever the command was.
	 */
	static void answerAsDevice(String remarks) throws Exception {
		Session session = agent.connection().createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createTopic("service.consul.d1")).setMessageListener(m -> {
			try {
				session.createProducer(session.createTopic("service.consul.d1.reply")).send(session.createTextMessage(new Message("CommandExecuted").set("remarks", remarks).toString()));
			} catch (Exception e) {
				// Wrapped because a JMS message listener cannot throw checked exceptions.
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Encodes a blank 200×300 RGB image as PNG, then Base64, so it can travel as message text. The
	 * height 300 is what the grid test checks.
	 */
	static String screen() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}
