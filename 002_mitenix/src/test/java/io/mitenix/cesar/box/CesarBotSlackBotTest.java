package io.mitenix.cesar.box;

import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.slack.Bot.SlackAttachment;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Graph;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import javax.jms.Session;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;

public class CesarBotSlackBotTest {
	private static final String DATAHUB = "vm://slack?broker.persistent=false&broker.useJmx=false";
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private JmsConnector agentConnector;
	private hosts.consul.Main agent;
	private CesarBox box;
	private CesarBotSlackBot bot;

	@Before
	public void box() throws Exception {
		box = new CesarBox(new String[]{"datahub_url=" + DATAHUB, "datahub_clientId=box"});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		box.initConnector();
		agentConnector = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(DATAHUB, null, null, "consul-s1", null, null, null, null), null);
		agentConnector.start();
		agent = new hosts.consul.Main("s1", agentConnector).listen();
		new MounterFactory(box).handle(new ServerBoot().id("s1").scope("DEV").ip("127.0.0.1").cores(2).memorySize(1024L).diskSize(2048L).ts(Instant.now()));
		Server server = box.graph().server("s1");
		server.create().process("app", "io.mitenix:app").consul(server.serverConsul()).save$();
		Device device = box.graph().create("infrastructure/devices/d1", "d1").device("Lobby");
		device.create().screen(null);
		CesarGraph clone = box.graph().core$().clone().as(CesarGraph.class);
		DeviceStatus status = clone.create(PathBuilder.temporalRecordPath(clone.default$(), DeviceStatus.class, TimeScale.FifteenMinutes, Instant.now()), "d1").deviceStatus(device, 30, 80, 10, true, true, "1.0", Instant.now());
		status.save$();
		device.status(status).save$();
		System.setIn(new ByteArrayInputStream(new byte[0]));
		bot = new CesarBotSlackBot(box, "token");
	}

	@After
	public void stop() {
		agentConnector.stop();
		((JmsConnector) box.datahubConnector()).stop();
	}

	@Test
	public void theRootListsTheGraphsAssets() {
		assertTrue(talk("servers").contains("s1"));
		assertTrue(talk("devices").contains("`1)` Lobby battery 80.0%"));
		assertEquals("Connected to Lobby", talk("device 1"));
		assertEquals("device d1", talk("where"));
	}

	@Test
	public void managementChangesTheGraph() {
		talk("manage");
		assertEquals(":ok_hand:", talk("add-devices d2;Hall"));
		assertEquals("Hall", box.graph().device("d2").label());
		talk("remove-device Hall");
		assertNull(box.graph().device("d2"));
		talk("add-bot ci");
		assertTrue(box.graph().userList(u -> u.name$().equals("ci")).findFirst().get().isBot());
	}

	@Test
	public void aServerAnswersThroughItsConsul() {
		assertTrue(talk("server 1").startsWith("Connected to"));
		assertTrue(talk("status").startsWith("s1> cpu "));
		talk("remote-connection host 22 me");
		assertEquals("`ssh -p 22 me@host`", talk("ssh"));
	}

	@Test
	public void aProcessIsCommandedThroughItsConsul() {
		agent.answer("deploy", new Deploy().id("io.mitenix:app").artifact("io.mitenix:app:1.0").toString());
		talk("server s1");
		talk("process 1");
		assertTrue(talk("status").contains("* stopped cpu"));
		assertTrue(talk("start").contains("* started on s1"));
		assertTrue(talk("status").contains("* running cpu"));
	}

	@Test
	public void aDeviceShowsItsStatusTakesItsSettingsAndSendsItsScreen() throws Exception {
		talk("device Lobby");
		assertTrue(talk("status").startsWith("Lobby> battery 80.0% temperature 30.0ºC"));
		talk("set-notifications on off off off on");
		assertEquals(List.of(Issue.Unplugged, Issue.Disconnected), box.graph().device("d1").activeIssueSensors());
		answerAsDevice(screen());
		SlackAttachment grid = (SlackAttachment) bot.talk("ana", "grid", "UTC", null);
		assertEquals("d1.jpg", grid.name());
		assertEquals(300, ImageIO.read(new ByteArrayInputStream(grid.content())).getHeight());
		assertEquals(300, box.graph().device("d1").screen().height());
	}

	@Test
	public void anUnknownCommandIsTold() {
		assertTrue(talk("fly").startsWith("Command `fly` not found"));
		talk("manage");
		assertTrue(talk("status").startsWith("Command `status` not found"));
	}

	private String talk(String line) {
		return String.valueOf(bot.talk("ana", line, "UTC", null));
	}

	private void answerAsDevice(String remarks) throws Exception {
		Session session = agentConnector.session();
		session.createConsumer(session.createTopic("service.consul.d1")).setMessageListener(m -> {
			try {
				session.createProducer(session.createTopic("service.consul.d1.reply")).send(session.createTextMessage(new Message("CommandExecuted").set("remarks", remarks).toString()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static String screen() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}
