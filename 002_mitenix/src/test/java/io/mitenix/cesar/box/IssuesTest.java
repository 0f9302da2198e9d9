/*
 * Exercises issue detection. Mounter events for a server are fed straight through a MounterFactory
 * instead of a broker, and the tests then check the issues, the issue reports and the
 * notifications that follow. One test runs the scheduled checker with a one-second interval
 * against an SMTP stub and a notification subscriber. It verifies the issue is raised and notified
 * once and cleared by a fresh status. The others cover merging two statuses in one quarter, an
 * exit notice from a running process, and a system check after a server with a report was deleted.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.checkers.SystemStatusChecker;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.SystemStatus;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.sumus.graph.rules.TimeScale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

public class IssuesTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void theScheduledCheckRaisesADisconnectionOnceNotifiesItsResponsiblesAndANewStatusSolvesIt() throws Exception {
		// notifications receives what ann's subscriber gets; mails receives what the SMTP stub on
		// port 2525 accepts.
		BlockingQueue<String> notifications = new LinkedBlockingQueue<>(), mails = new LinkedBlockingQueue<>();
		hosts.smtp.Main smtp = new hosts.smtp.Main(2525, mails::add).start();
		// The checker runs every second, so several checks fall within the waits below.
		CesarBox box = DatamartGeneratorTest.box(home, "checker_interval=1");
		box.notificationSubscribers().put("ann", new NotificationConsumer("ann") {
			public void accept(String text) {
				notifications.add(text);
			}
		});
		MounterFactory mounters = new MounterFactory(box);
		// The boot is followed by a status already 60 seconds old.
		mounters.handle(new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()), status(Instant.now().minusSeconds(60)));
		Server server = box.graph().server("s1");
		// ann is created as a user with a mail and attached to s1 as a Responsible, so the
		// disconnection is both notified to her subscriber and mailed.
		server.label("s1").responsibles().add(box.graph().create("Users", "ann").user("Ann", "ann@cesar.local", "t").a$(Responsible.class));
		// Mounting the old status alone raises nothing; issues come only from the checker.
		assertTrue(server.currentIssues().isEmpty());
		// A zero threshold makes the 60-second-old status count as a disconnection on the first
		// check.
		box.graph().configuration().serverDisconnectedTimeThreshold = 0;
		box.initAgenda();
		// The part after "at " is the status time, which varies, so it is cut before comparing.
		assertEquals("Server s1 disconnected\nIts last status was sent at ", notifications.poll(10, SECONDS).replaceAll("at .*", "at "));
		assertTrue(mails.poll(10, SECONDS).contains("ann@cesar.local"));
		// Lets about two more checks run; the asserts below show they add no second report,
		// notification or mail.
		Thread.sleep(2500);
		box.stopServices();
		smtp.stop();
		assertEquals(List.of(Issue.Disconnected), server.currentIssues());
		assertEquals(1, box.graph().issueTracker().issueReportList().size());
		assertTrue(notifications.isEmpty() && mails.isEmpty());
		// A fresh status clears both the current issue and its open report.
		mounters.handle(status(Instant.now()));
		assertTrue(server.currentIssues().isEmpty() && box.graph().issueTracker().issueReportList().isEmpty());
	}

	@Test
	public void aSecondStatusInTheSameQuarterReplacesTheTemperature() {
		CesarBox box = DatamartGeneratorTest.box(home);
		MounterFactory mounters = new MounterFactory(box);
		// Truncating to the hour puts ts and ts+1s in the same fifteen-minute quarter. The second
		// status, with temperature 30.0 instead of 0.0, replaces the first, so the external
		// temperature reads 30.
		Instant ts = Instant.now().truncatedTo(ChronoUnit.HOURS);
		mounters.handle(new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(ts), status(ts), status(ts.plusSeconds(1)).temperature(30.0));
		assertEquals(30.0, box.graph().server("s1").status().externalTemperature(), 0);
	}

	@Test
	public void anExitNoticeOfARunningProcessRaisesALogError() {
		CesarBox box = DatamartGeneratorTest.box(home);
		MounterFactory mounters = new MounterFactory(box);
		mounters.handle(new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()));
		Server server = box.graph().server("s1");
		Process process = server.create().process("app", "io.mitenix:app").consul(server.serverConsul());
		mounters.handle(new ProcessStatus().id("io.mitenix:app").serverId("s1").running(true).cpu(1.0).memory(1.0).threads(1).workspaceSize(0.0).workspaceTotalSize(0.0).ts(Instant.now()),
				new ProcessLog().id("io.mitenix:app").serverId("s1").value("Process exited with code: 1").ts(Instant.now()));
		assertEquals(List.of(Issue.LogError), process.currentIssues());
	}

	@Test
	public void aSystemIsCheckedBesideTheReportOfARemovedServer() {
		CesarBox box = DatamartGeneratorTest.box(home);
		Server server = box.graph().create("infrastructure/servers/s1", "s1").server("s1", "127.0.0.1", "amd64", "linux", "17");
		server.save$();
		// The report is saved with the tracker, so it outlives the server deleted next and points
		// at a removed target.
		box.graph().issueTracker().create().issueReport(server, IssueReport.Level.Error, Issue.Disconnected);
		box.graph().issueTracker().save$();
		server.delete$();
		// A new box on the same home reloads that dangling report.
		box = DatamartGeneratorTest.box(home);
		io.mitenix.cesar.graph.System system = box.graph().create("projects/p", "p").project("P").create().system("web", "http://127.0.0.1");
		String stash = PathBuilder.temporalRecordPath(box.graph().default$(), SystemStatus.class, TimeScale.FifteenMinutes, Instant.now());
		SystemStatus status = box.graph().create(stash, system.name$()).systemStatus(system, 1, 1, 1, Instant.now());
		status.save$();
		system.started(true).status(status);
		// The check must complete with the dangling report present, and the system, started with a
		// current status, is not stopped.
		new SystemStatusChecker(system, box).check();
		assertFalse(system.isStopped());
	}

	/**
	 * Only ts varies; every metric is 1 or 0.
	 */
	private static ServerStatus status(Instant ts) {
		return new ServerStatus().id("s1").cpu(1.0).memory(1.0).hdd(1.0).temperature(0.0).kernelTemperature(0.0).inboundConnections(0).outboundConnections(0).ts(ts);
	}
}
