/*
 * Drives the box's web interface as a browser would. A Page fetches the HTML, opens the push
 * socket named in it and reads the JSON messages the displays push, while post sends display
 * operations as form requests. start boots a box on an in-memory broker and has a consul agent
 * publish server-1's boot. Once the box has stored that boot, start builds project p1 with the
 * server, two devices, a system shop deployed through the consul, two issue reports and a user.
 * All tests share this state, and each element a test removes is read by no other test.
 */
package io.mitenix.cesar.box;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import hosts.consul.Main;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Project;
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

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.rmi.registry.LocateRegistry;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static io.mitenix.cesar.box.ApiServiceTest.await;
import static io.mitenix.cesar.box.ApiServiceTest.freePort;
import static org.junit.Assert.*;

public class CesarActivityTest {
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();
	static final String Datahub = "vm://ui?broker.persistent=false&broker.useJmx=false&async=false";
	static final HttpClient http = HttpClient.newHttpClient();
	static CesarBox box;
	static JmsConnector agent;
	static Main consul;
	static String url;
	static Server server;
	static io.mitenix.cesar.graph.System system;
	static IssueReport issue, solved;

	@BeforeClass
	public static void start() throws Exception {
		int port = freePort();
		url = "127.0.0.1:" + port + "/";
		box = new CesarBox(new String[]{"port=" + port, "datahub_url=" + Datahub, "datahub_clientId=box"});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar")).start();
		agent = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(Datahub, null, null, "agent", null, null, null, null), null);
		agent.start();
		consul = new Main("server-1", "DEV", agent).listen();
		consul.publishBoot();
		// Only lastBoot is awaited, since this consul publishes a boot and no status.
		await(() -> box.graph().server("server-1") != null && box.graph().server("server-1").lastBoot() != null);
		CesarGraph graph = box.graph();
		Project project = graph.create("projects/p1", "p1").project("Project one");
		server = graph.server("server-1");
		server.owner(project);
		graph.create("infrastructure/devices/d1", "d1").device("Tablet one").owner(project);
		graph.device("d1").create().consul("1.0");
		graph.create("infrastructure/devices/d2", "d2").device("Tablet two").owner(project);
		system = project.create("shop").system("shop", "http://127.0.0.1");
		system.consul(server.serverConsul());
		system.create().artifact("io.mitenix", "shop", "1.0");
		system.create().registry();
		system.create().operations();
		// The consul is told directly to deploy shop, so later process-status queries find it
		// running.
		consul.answer("deploy", new Deploy().id("shop").artifact("io.mitenix:shop:1.0").toString());
		issue = graph.issueTracker().create().issueReport(server, IssueReport.Level.Error, Issue.LimitedHardDisk);
		solved = graph.issueTracker().create().issueReport(server, IssueReport.Level.Warn, Issue.LimitedMemory);
		graph.create("Users", "ana").user("Ana Ruiz", "ana@example.org", "t");
	}

	@AfterClass
	public static void stop() {
		agent.stop();
		box.stop();
	}

	@Test
	public void theHomePageOpensTheDesktopWithTheProjectsInItsMenu() throws Exception {
		Page page = new Page();
		// Each display pushes a render message when it appears, and next skips other messages
		// until it finds the one asked for.
		assertTrue(page.next("cesardesktop", "render").toString().contains("\"title\":\"Cesar\""));
		assertTrue(page.next("mainmenu", "render").toString().contains("\"label\":\"Project one\""));
	}

	@Test
	public void aProjectDashboardShowsItsIssues() throws Exception {
		Page page = new Page();
		page.post(page.next("mainmenu", "render"), "openElement", "value=p1");
		page.next("projectdashboard", "render");
		assertTrue(page.next("serverissuescatalog", "render").toString().contains(issue.core$().id()));
	}

	@Test
	public void aCatalogListsItsDevicesAndATaskRemovesOne() throws Exception {
		Page page = project();
		page.post(page.next("projectpanel", "render"), "selectView", "value=devices");
		JsonObject catalog = page.next("devicecatalog", "render");
		assertTrue(catalog.toString().contains("Tablet one") && catalog.toString().contains("Tablet two"));
		page.post(catalog, "group", "value=by+Status");
		// Grouping by status puts both devices under Compromised and none under OK.
		assertTrue(page.next("devicecatalog", "groups").toString().contains("{\"Compromised\":2,\"OK\":0}"));
		// The selection is d2's node id; afterwards the catalog renders without it and the graph
		// no longer finds d2.
		page.post(catalog, "task", "value=remove+elements&selection=" + box.graph().device("d2").core$().id());
		catalog = page.next("devicecatalog", "render");
		assertTrue(catalog.toString().contains("Tablet one") && !catalog.toString().contains("Tablet two"));
		assertNull(box.graph().device("d2"));
	}

	@Test
	public void aTaskRemovesAnIssueFromItsCatalog() throws Exception {
		// This report is created in this test and read by no other.
		IssueReport removed = box.graph().issueTracker().create().issueReport(server, IssueReport.Level.Warn, Issue.LimitedCPU);
		Page page = project();
		page.post(page.next("serverissuescatalog", "render"), "task", "value=remove+elements&selection=" + removed.core$().id());
		assertFalse(page.next("serverissuescatalog", "render").toString().contains(removed.core$().id()));
	}

	@Test
	public void aSystemPanelShowsItsMoldAndItsOperationsRunThroughTheConsul() throws Exception {
		Page page = project();
		page.post(page.next("projectpanel", "render"), "selectView", "value=systems");
		JsonObject catalog = page.next("systemcatalog", "render");
		page.post(catalog, "openItem", "value=" + system.core$().id());
		JsonObject mold = page.next("systeminfomold", "render");
		assertTrue(mold.toString().contains("\"value\":\"shop\"") && mold.toString().contains("\"value\":\"server-1\""));
		// consul.answer queries the agent directly with a ProcessStatus message, outside the
		// interface.
		assertTrue(consul.answer("processStatus", "[ProcessStatus]\nprocessId: shop").contains("running: true"));
		// The stop operation of the mold runs through the consul, so the process status turns to
		// not running.
		page.post(mold, "execute", "stamp=stop");
		assertTrue(consul.answer("processStatus", "[ProcessStatus]\nprocessId: shop").contains("running: false"));
	}

	@Test
	public void aDevicePanelShowsTheDeviceAndItsIssuesInTime() throws Exception {
		Device device = box.graph().device("d1");
		Instant ts = Instant.now().minus(1, ChronoUnit.HOURS);
		// A status an hour old is stored at the path sumus derives for DeviceStatus at the
		// fifteen-minute scale. Its plugged flag is false, which the timeline shows as unplugged.
		box.graph().create(PathBuilder.temporalRecordPath(box.graph().default$(), DeviceStatus.class, TimeScale.FifteenMinutes, ts)).deviceStatus(device, 30, 80, 10, false, true, "1.0", ts);
		Page page = project();
		page.post(page.next("projectpanel", "render"), "selectView", "value=devices");
		page.post(page.next("devicecatalog", "render"), "openItem", "value=" + device.core$().id());
		assertTrue(page.next("deviceinfomold", "render").toString().contains("\"value\":\"Tablet one\""));
		assertTrue(page.next("deviceissuestimeline", "render").toString().contains("\"content\":\"unplugged\""));
	}

	@Test
	public void anOperationOfASystemRunsOnItsJmxPort() throws Exception {
		int port = freePort();
		// Operation.invoke connects through an RMI registry at server.ip() and the operations
		// port. So the test starts one, plus a fresh MBean server holding a Counter and a JMX
		// connector server at the same URL that invoke builds.
		LocateRegistry.createRegistry(port);
		MBeanServer beans = MBeanServerFactory.newMBeanServer();
		Counter counter = new Counter();
		beans.registerMBean(counter, new ObjectName("test:type=Counter"));
		JMXConnectorServer jmx = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + server.ip() + ":" + port + "/jmxrmi"), null, beans);
		jmx.start();
		system.operations().port(port);
		// One parameter of type int: invoke matches the MBean operation add by its one-argument
		// signature and turns "5" into Integer 5.
		String add = system.operations().create().operation("add", List.of("int n"), "adds n").core$().id();
		Page page = project();
		page.post(page.next("projectpanel", "render"), "selectView", "value=systems");
		page.post(page.next("systemcatalog", "render"), "openItem", "value=" + system.core$().id());
		page.post(page.next("cesarsystempanel", "render"), "selectView", "value=operations");
		JsonObject catalog = page.next("systemoperationscatalog", "render");
		// change stores 5 as parameter1 of the operation's row; execute with stamp invokeOperation
		// then runs the operation.
		page.post(catalog, "change", "item=" + add + "&stamp=parameter1&value=5");
		page.post(catalog, "execute", "item=" + add + "&stamp=invokeOperation");
		jmx.stop();
		// The total is 5 only if the call reached the registered MBean.
		assertEquals(5, counter.total);
	}

	/**
	 * Standard MBean rules require a public interface named after the class plus MBean, which is
	 * how the MBean server exposes add.
	 */
	public interface CounterMBean {
		void add(int n);
	}

	public static class Counter implements CounterMBean {
		int total;

		public void add(int n) {
			total += n;
		}
	}

	@Test
	public void theIssueDialogSolvesAnIssue() throws Exception {
		Page page = project();
		page.post(page.next("serverissuescatalog", "render"), "openItem", "value=" + solved.core$().id());
		JsonObject dialog = page.next("issuedialog", "render");
		page.post(dialog, "execute", "value=mark+solved");
		// Waiting for the executed message orders the status check after the dialog has acted.
		page.next("issuedialog", "executed");
		assertEquals(IssueReport.Status.Solved, solved.status());
		page.post(dialog, "execute", "value=go+to+server");
		// go to server makes the server catalog open the item whose id is the server's node id.
		assertTrue(page.next("servercatalog", "openItem").toString().contains("\"id\":\"" + server.core$().id()));
	}

	@Test
	public void theDeviceIssuesPageListsTheOpenIssuesOfTheDevices() throws Exception {
		IssueReport unplugged = box.graph().issueTracker().create().issueReport(box.graph().device("d1"), IssueReport.Level.Warn, Issue.Unplugged);
		// Opens the deviceissues page instead of the home page; the new Unplugged report on d1
		// must be listed there.
		assertTrue(new Page("deviceissues").next("deviceissuescatalog", "render").toString().contains(unplugged.core$().id()));
	}

	@Test
	public void theAdministrationMoldListsTheResponsibles() throws Exception {
		Page page = new Page();
		page.post(page.next("mainmenu", "render"), "openElement", "value=administration");
		page.next("administrationmold", "render");
		// The responsibles catalog lists the user created in start.
		assertTrue(page.next("responsiblescatalog", "render").toString().contains("Ana Ruiz"));
	}

	/**
	 * Opens project p1 from the main menu, the starting point of most tests.
	 */
	private static Page project() throws Exception {
		Page page = new Page();
		page.post(page.next("mainmenu", "render"), "openElement", "value=p1");
		return page;
	}

	/** A page opened by GET / (or another page), with its push socket. */
	static class Page implements WebSocket.Listener {
		/**
		 * Complete JSON messages in arrival order, filled by onText.
		 */
		final BlockingQueue<JsonObject> messages = new LinkedBlockingQueue<>();
		/**
		 * Collects the fragments of one text message until its last part.
		 */
		final StringBuilder frame = new StringBuilder();

		Page() throws Exception {
			this("");
		}

		Page(String page) throws Exception {
			String html = http.send(HttpRequest.newBuilder(URI.create("http://" + url + page)).build(), HttpResponse.BodyHandlers.ofString()).body();
			// The push path runs from "/push?id=" to the next double quote in the HTML. The socket
			// URL drops the trailing slash of url before adding that path.
			String push = html.substring(html.indexOf("/push?id="), html.indexOf('"', html.indexOf("/push?id=")));
			http.newWebSocketBuilder().buildAsync(URI.create("ws://" + url.substring(0, url.length() - 1) + push), this).join();
		}

		public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
			frame.append(data);
			if (last) {
				// Only a complete message is parsed, so a JSON object split over several frames
				// still arrives whole.
				messages.add(JsonParser.parseString(frame.toString()).getAsJsonObject());
				frame.setLength(0);
			}
			// request(1) asks the socket for the next frame; no further frame is delivered until
			// it is called.
			socket.request(1);
			return null;
		}

		JsonObject next(String type, String message) throws InterruptedException {
			// Each message that does not match is dropped. Each poll waits up to 20 seconds, so
			// the search ends only when no message arrives for that long.
			for (JsonObject m = messages.poll(20, TimeUnit.SECONDS); m != null; m = messages.poll(20, TimeUnit.SECONDS))
				if (m.get("type").getAsString().equals(type) && m.get("message").getAsString().equals(message)) return m;
			throw new AssertionError("no " + type + " " + message);
		}

		void post(JsonObject display, String operation, String parameters) throws Exception {
			// The target is the message's type and display id, and the form carries the operation
			// plus its parameters.
			String path = display.get("type").getAsString() + "/" + display.get("display").getAsString();
			HttpResponse<String> response = http.send(HttpRequest.newBuilder(URI.create("http://" + url + path))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString("operation=" + operation + "&" + parameters)).build(), HttpResponse.BodyHandlers.ofString());
			// Any status other than 200 fails the test with the response body as the message.
			assertEquals(response.body(), 200, response.statusCode());
		}
	}
}
