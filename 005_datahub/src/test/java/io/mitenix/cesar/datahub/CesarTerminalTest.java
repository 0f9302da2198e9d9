/*
 * Exercises CesarTerminal over an in-memory JMS broker and on local files. The first test connects
 * two clients to the same non-persistent broker, subscribes typed consumers on one and sends from
 * the other. It expects only events at or after the seal instant to pass the filter, and every set
 * field to survive the trip. The second test feeds events into a batch staged in a temporary
 * folder, pushes it, and reads the operations back from the datalake grouped into daily tubs.
 */
package io.mitenix.cesar.datahub;

import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

public class CesarTerminalTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Instant seal = Instant.parse("2024-01-31T10:00:00Z");

	static JmsConnector connect(String clientId) {
		JmsConnector connector = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig("vm://datahub?broker.persistent=false&broker.useJmx=false", null, null, clientId, null, null, null, null), null);
		connector.start();
		return connector;
	}

	@Test
	public void subscribersGetTheTypedEventsOfTheirChannelFromTheLastSealOn() throws Exception {
		JmsConnector agent = connect("agent"), box = connect("box");
		BlockingQueue<ServerStatus> statuses = new LinkedBlockingQueue<>();
		BlockingQueue<InfrastructureOperation> operations = new LinkedBlockingQueue<>();
		CesarTerminal terminal = new CesarTerminal(box);
		// The filter keeps events whose ts is not before seal, so the status stamped one second
		// earlier ("before") is dropped and the first one polled is server-1.
		terminal.subscribe((CesarTerminal.ConsulserverServerStatusConsumer) (s, channel) -> statuses.add(s), "box-status", ts -> !ts.isBefore(seal));
		terminal.subscribe((CesarTerminal.CesarInfrastructureOperationConsumer) (o, channel) -> operations.add(o), "box-operations");
		agent.sendEvent("consul.server.ServerStatus", new ServerStatus().id("before").ts(seal.minusSeconds(1)));
		agent.sendEvent("consul.server.ServerStatus", new ServerStatus().id("server-1").cpu(12.5).openFiles(7).ts(seal));
		new CesarTerminal(agent).publish(new InfrastructureOperation().operation("Rename").objectID("server-1").parameters(List.of("a", "b")).ts(seal));
		// poll waits up to 5 s and returns null on timeout, which would make the next line fail
		// with a NullPointerException rather than an assertion.
		ServerStatus status = statuses.poll(5, SECONDS);
		assertEquals("server-1", status.id());
		assertEquals(12.5, status.cpu(), 0);
		assertEquals(7, (int) status.openFiles());
		// temperature was never set, so it must come back as null, not as a default.
		assertNull(status.temperature());
		assertEquals(List.of("a", "b"), operations.poll(5, SECONDS).parameters());
		agent.stop();
		box.stop();
	}

	@Test
	public void datalakeReadsTheEventsABatchPushedToIt() throws Exception {
		// Batch and datalake work only on files here, so the terminal is built without a
		// connector.
		CesarTerminal.BatchSession batch = new CesarTerminal(null).batch(folder.newFolder("stage"));
		batch.feed(new InfrastructureOperation().operation("Add").ts(seal), "split");
		// 86400 s is one day later, so the two operations are expected in tubs with consecutive
		// day timetags.
		batch.feed(new InfrastructureOperation().operation("Remove").ts(seal.plusSeconds(86400)), "split");
		// A ServerStatus fed to the same batch must not show up among the infrastructure
		// operations read back.
		batch.feed(new ServerStatus().id("server-1").ts(seal), "split");
		batch.push(folder.getRoot());
		List<String> read = new ArrayList<>();
		new CesarTerminal(null).datalake(folder.getRoot()).infrastructureOperation().tubs()
				.forEach(t -> t.events().forEachRemaining(e -> read.add(t.timetag().value() + " " + new InfrastructureOperation(e).operation())));
		// sort(null) uses natural string order, so the check does not depend on the order the tubs
		// come in.
		read.sort(null);
		assertEquals(List.of("20240131 Add", "20240201 Remove"), read);
	}
}
