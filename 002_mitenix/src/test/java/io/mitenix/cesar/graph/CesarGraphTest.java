/*
 * Checks rules of the CesarGraph model on a fresh graph loaded from the "Cesar" stash of a
 * temporary folder before each test: server disconnection and resource limits, capped per-server
 * history, when a process counts as stopped, status records read through their stash, per-target
 * issue reports, port reservation, and node lookups until deletion. The helpers create a server
 * with its consul and a process bound to that consul, and build status events with chosen
 * timestamps and usages.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Graph;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.time.Instant;
import java.util.List;

import static java.time.temporal.ChronoUnit.HOURS;
import static java.time.temporal.ChronoUnit.MINUTES;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

public class CesarGraphTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private CesarGraph graph;

	@Before
	public void graph() {
		graph = new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar").as(CesarGraph.class);
	}

	@Test
	public void aServerWithoutARecentStatusIsDisconnected() {
		// With no status a server counts as disconnected. A status ten minutes old still does;
		// only a current one clears it.
		Server server = server("s1");
		assertTrue(server.isDisconnected());
		server.add(status(Instant.now().minus(10, MINUTES), 10, 10));
		assertTrue(server.isDisconnected());
		server.add(status(Instant.now(), 10, 10));
		assertFalse(server.isDisconnected());
	}

	@Test
	public void aServerPastItsDiskOrMemoryLimitIsCompromised() {
		Server server = server("s1");
		// 90 is within the limits; 91 for memory or for disk marks the server compromised and sets
		// the matching running-out flag.
		server.add(status(Instant.now(), 90, 90));
		assertFalse(server.isCompromised());
		server.add(status(Instant.now(), 91, 90));
		assertTrue(server.isRunningOutOfMemory() && server.isCompromised());
		server.add(status(Instant.now(), 90, 91));
		assertTrue(server.isRunningOutOfDisk() && server.isCompromised());
	}

	@Test
	public void eachServerKeepsItsOwnHistory() {
		Server s1 = server("s1");
		Server s10 = server("s10");
		s10.add(status(Instant.now(), 10, 10));
		// Adds one more status than the history size. For example, with a size of n, n+1 adds
		// leave n on s1, while s10 keeps its single one.
		for (int i = 0; i <= graph.configuration().historySize(); i++) s1.add(status(Instant.now(), 10, 10));
		assertEquals(graph.configuration().historySize(), s1.serverStatusList().size());
		assertEquals(1, s10.serverStatusList().size());
	}

	@Test
	public void aProcessRunsWhileStartedAndReporting() {
		Process process = process(server("s1"));
		// A process is stopped until it is both marked started and has a current status. A status
		// two hours old leaves it stopped again.
		assertTrue(process.isStopped());
		process.started(true);
		assertTrue(process.isStopped());
		process.add(processStatus(Instant.now()));
		assertFalse(process.isStopped());
		process.started(false);
		assertTrue(process.isStopped());
		process.started(true);
		process.add(processStatus(Instant.now().minus(2, HOURS)));
		assertTrue(process.isStopped());
	}

	@Test
	public void aStatusRecordIsReadBackFromItsStash() {
		Server server = server("s1");
		Instant now = Instant.now();
		// The record is created in a clone, at the fifteen-minute temporal path for now.
		CesarGraph clone = graph.core$().clone().as(CesarGraph.class);
		String stash = PathBuilder.temporalRecordPath(clone.default$(), ServerStatus.class, TimeScale.FifteenMinutes, now);
		// load with false yields null before the record exists at that stash.
		assertNull(clone.core$().load(stash + "#s1", false));
		ServerStatus record = clone.create(stash, "s1").serverStatus(server, 10, 20, 30, 1, 2, 40, 50, now);
		record.save$();
		server.status(record);
		// The second number given to serverStatus is the memory usage, 20.
		assertEquals(20, server.status().memoryUsage(), 0);
		assertEquals(now, server.status().created());
		// Records created this way do not appear in the graph's own serverStatusList.
		assertTrue(graph.serverStatusList().isEmpty());
	}

	@Test
	public void issueReportsAreKeptPerTarget() {
		Server s1 = server("s1");
		Server s2 = server("s2");
		graph.issueTracker().create().issueReport(s1, IssueReport.Level.Error, Issue.Disconnected);
		graph.issueTracker().create().issueReport(s1, IssueReport.Level.Error, Issue.LimitedCPU);
		IssueReport report = graph.issueTracker().create().issueReport(s2, IssueReport.Level.Error, Issue.Disconnected);
		// Reports are filtered per target: s1 has two, s2 one.
		assertEquals(2, graph.issueTracker().issueReportList(r -> r.target().equals(s1)).size());
		assertTrue(graph.issueTracker().historic().isEmpty());
		report.status(IssueReport.Status.Closed);
		// historic holds only closed reports, and closing one adds it there.
		assertEquals(singletonList(report), graph.issueTracker().historic());
		report.delete$();
		assertTrue(graph.issueTracker().issueReportList(r -> r.target().equals(s2)).isEmpty());
	}

	@Test
	public void portsAreReservedUntilReleased() {
		Server server = server("s1");
		int debug = server.reserveDebugPort();
		int jmx = server.reserveJMXPort();
		// Each reservation returns a port different from the previous one of its kind. A released
		// port is handed out again by the next reservation.
		assertNotEquals(debug, server.reserveDebugPort());
		assertNotEquals(jmx, server.reserveJMXPort());
		server.releasePort(debug);
		assertEquals(debug, server.reserveDebugPort());
	}

	@Test
	public void anInfrastructureNodeIsFoundByItsLookupsUntilDeleted() {
		Project project = graph.create("projects/p", "p").project("P");
		Server server = server("s1");
		server.owner(project);
		Process process = process(server);
		assertEquals(server, graph.server("s1"));
		// Servers are also found by their listing position, as text, and by name or label.
		// Processes are found by position or identifier within a server, and by project and id.
		assertEquals(server, graph.findServerByPosition("1"));
		assertEquals(server, graph.findServerByNameOrLabel("s1"));
		assertEquals(process, graph.findProcessByPosition("s1", "1"));
		assertEquals(process, graph.findProcessByPosition("s1", "io.mitenix:app"));
		assertEquals(process, graph.processFrom("p", process.core$().id()));
		assertEquals(singletonList(process), graph.processOf("p"));
		assertEquals(project, process.owner());
		// Deleting the server removes it from the lookups, drops its process from the project, and
		// leaves nothing to load at its id.
		server.delete$();
		assertNull(graph.server("s1"));
		assertTrue(graph.processOf("p").isEmpty());
		assertNull(graph.core$().clone().load(server.core$().id(), false));
	}

	/**
	 * Creates the server under "infrastructure/servers/<name>" with a consul and saves it, so
	 * processes can be bound to that consul.
	 */
	private Server server(String name) {
		Server server = graph.create("infrastructure/servers/" + name, name).server(name, "127.0.0.1", "amd64", "linux", "17");
		server.create().serverConsul("1.1.1");
		server.save$();
		return server;
	}

	private Process process(Server server) {
		Process process = server.create().process("app", "io.mitenix:app");
		process.consul(server.serverConsul()).save$();
		return process;
	}

	/**
	 * Only ts, memory and hdd vary; cpu, connections and temperatures are fixed.
	 */
	private io.mitenix.cesar.datahub.events.consul.server.ServerStatus status(Instant ts, double memory, double hdd) {
		return new io.mitenix.cesar.datahub.events.consul.server.ServerStatus().ts(ts).cpu(10.0).memory(memory).hdd(hdd)
				.inboundConnections(1).outboundConnections(1).kernelTemperature(40.0).temperature(30.0);
	}

	/**
	 * Fixed usage values; only the timestamp decides whether the process counts as reporting.
	 */
	private io.mitenix.cesar.datahub.events.consul.process.ProcessStatus processStatus(Instant ts) {
		return new io.mitenix.cesar.datahub.events.consul.process.ProcessStatus().ts(ts).cpu(10.0).memory(10.0).threads(4)
				.workspaceSize(1.0).workspaceTotalSize(2.0);
	}
}
