// Stand-in for the consul agent of one server: it does not command the machine. On start and then
// every `period` seconds it publishes this machine's ServerBoot and ServerStatus (real figures:
// cores, memory, disk, load) and the ProcessStatus of each application deployed to it, and it
// answers the requests on service.consul.<id>.request (property "request") and on the
// per-operation queues service.consul.<id>.<operation>. It keeps each application's state, ports,
// parameters and a log of what was done to it, and computes every answer from that state.
// Settings (key=value arguments): datahub_url, id (the server's name), scope (DEV, PRE, PRO, EXP or
// DEMO; default DEV), project (the project the server belongs to, optional), period (seconds, default 60). What is done to an application is also published
// as its ProcessLog.
package hosts.consul;

import com.sun.management.OperatingSystemMXBean;
import com.sun.management.UnixOperatingSystemMXBean;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.DeployResult;
import io.mitenix.cesar.datahub.events.OperationResult;
import io.mitenix.cesar.datahub.events.Operations;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;

import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class Main {
	private static final List<String> Operations = List.of("status", "reboot", "upgrade", "deploy", "retract", "processStatus", "start", "stop", "debug", "restart", "parameter", "processLog", "processOperation", "processOperations",
			"startProcess", "stopProcess", "debugProcess", "restartProcess", "resetProcess", "operate", "operations");
	private final String id;
	private final String scope;
	private String project;
	private final JmsConnector connector;
	private final Map<String, Application> applications = new LinkedHashMap<>();
	private final Instant booted = Instant.now();

	public static void main(String[] args) throws JMSException {
		Map<String, String> settings = Arrays.stream(args).filter(a -> a.contains("=")).collect(Collectors.toMap(a -> a.substring(0, a.indexOf('=')), a -> a.substring(a.indexOf('=') + 1)));
		String id = settings.getOrDefault("id", "server-1");
		JmsConnector connector = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(settings.get("datahub_url"), null, null, "consul-" + id, null, null, null, null), null);
		connector.start();
		if (connector.connection() == null) throw new IllegalStateException("Datahub not reachable at " + settings.get("datahub_url"));
		Main agent = new Main(id, settings.getOrDefault("scope", "DEV"), connector).listen();
		agent.project = settings.get("project");
		long period = Long.parseLong(settings.getOrDefault("period", "60"));
		agent.publishBoot();
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(agent::publishStatus, 0, period, TimeUnit.SECONDS);
		Logger.info("Consul agent of " + id + " on " + settings.get("datahub_url"));
	}

	public Main(String id, String scope, JmsConnector connector) {
		this.id = id;
		this.scope = scope;
		this.connector = connector;
	}

	public Main listen() throws JMSException {
		Session session = connector.session();
		MessageProducer producer = session.createProducer(null);
		listen(session, producer, "service.consul." + id + ".request", null);
		for (String operation : Operations) listen(session, producer, "service.consul." + id + "." + operation, operation);
		return this;
	}

	private void listen(Session session, MessageProducer producer, String queue, String operation) throws JMSException {
		session.createConsumer(session.createQueue(queue)).setMessageListener(request -> {
			try {
				String body = request instanceof TextMessage ? ((TextMessage) request).getText() : null;
				String reply = answer(operation != null ? operation : request.getStringProperty("request"), body);
				TextMessage response = session.createTextMessage(reply);
				response.setJMSCorrelationID(request.getJMSCorrelationID());
				if (request.getJMSReplyTo() != null) producer.send(request.getJMSReplyTo(), response);
			} catch (JMSException e) {
				Logger.error(e);
			}
		});
	}

	public synchronized String answer(String request, String body) {
		Message message = body == null || body.isEmpty() ? new Message("Empty") : new MessageReader(body).next();
		Application application = message.contains("processId") ? applications.get(message.get("processId").asString()) : null;
		switch (request) {
			case "status": return serverStatus().toString();
			case "reboot": case "upgrade": publishBoot(); return "true";
			case "deploy": return deploy(new Deploy(message)).toString();
			case "processStatus": return application == null ? "" : processStatus(application).toString();
			case "processLog": return application == null ? "" : new ProcessLog().serverId(id).id(application.id).value(String.join("\n", application.log)).ts(Instant.now()).toString();
			case "processOperations": case "operations": return new Operations().toString();
			case "processOperation": case "operate": return new OperationResult().success(false).remarks("Operation " + message.get("name").asString() + " not found").remarksIsFile(false).toString();
		}
		if (application == null) return "false";
		switch (request) {
			case "retract": applications.remove(application.id); did(application, "retracted"); return "true";
			case "start": case "startProcess": application.state = "running"; did(application, "running"); return "true";
			case "stop": case "stopProcess": application.state = "stopped"; did(application, "stopped"); return "true";
			case "debug": case "debugProcess": application.state = "debugging"; did(application, "debugging"); return "true";
			case "restart": case "restartProcess": case "resetProcess": application.state = "running"; did(application, "restarted"); return "true";
			case "parameter": application.parameters.put(message.get("name").asString(), message.get("value").asString()); did(application, "parameter " + message.get("name").asString() + " = " + message.get("value").asString()); return "true";
		}
		return "false";
	}

	private DeployResult deploy(Deploy deploy) {
		Application application = applications.computeIfAbsent(deploy.id(), Application::new);
		application.artifact = deploy.artifact();
		deploy.parameterList().forEach(p -> application.parameters.put(p.name(), p.value()));
		if (application.debugPort == 0) application.debugPort = freePort();
		if (application.managementPort == 0) application.managementPort = deploy.jmxPort() != null ? deploy.jmxPort() : freePort();
		application.state = "running";
		did(application, "deployed " + deploy.artifact() + ", running");
		return new DeployResult().success(true).remarks(deploy.id() + " deployed on " + id).debugPort(application.debugPort).managementPort(application.managementPort);
	}

	private void did(Application application, String what) {
		String line = Instant.now() + " " + what;
		application.log.add(line);
		connector.sendEvent("consul.process.ProcessLog", new ProcessLog().serverId(id).id(application.id).value(line).ts(Instant.now()));
	}

	public void publishBoot() {
		OperatingSystemMXBean system = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		File root = new File("/");
		ServerBoot boot = new ServerBoot().id(id).scope(scope).version("1.1.1").ip(ip()).architecture(System.getProperty("os.arch"))
				.os(System.getProperty("os.name") + " " + System.getProperty("os.version")).jvm(System.getProperty("java.version"))
				.cores(system.getAvailableProcessors()).memorySize(system.getTotalMemorySize() / (1024 * 1024)).diskSize(root.getTotalSpace() / (1024 * 1024))
				.appsWorkspace(System.getProperty("user.home")).ts(Instant.now());
		if (project != null) boot.toMessage().set("project", project);
		connector.sendEvent("consul.server.ServerBoot", boot);
	}

	public synchronized void publishStatus() {
		connector.sendEvent("consul.server.ServerStatus", serverStatus());
		applications.values().forEach(a -> connector.sendEvent("consul.process.ProcessStatus", processStatus(a)));
	}

	private ServerStatus serverStatus() {
		OperatingSystemMXBean system = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		File root = new File("/");
		return new ServerStatus().id(id).cpu(100 * Math.max(0, system.getCpuLoad()))
				.memory(100.0 * (system.getTotalMemorySize() - system.getFreeMemorySize()) / system.getTotalMemorySize())
				.hdd(100.0 * (root.getTotalSpace() - root.getUsableSpace()) / root.getTotalSpace())
				.temperature(temperature()).kernelTemperature(temperature()).inboundConnections(0).outboundConnections(0)
				.openFiles(system instanceof UnixOperatingSystemMXBean ? (int) ((UnixOperatingSystemMXBean) system).getOpenFileDescriptorCount() : 0)
				.ts(Instant.now());
	}

	private ProcessStatus processStatus(Application application) {
		boolean running = !application.state.equals("stopped");
		return new ProcessStatus().id(application.id).serverId(id).running(running).exitValue(0).cpu(0.0).memory(0.0).threads(0)
				.workspaceSize(0.0).workspaceTotalSize(0.0).openFiles(0).ts(Instant.now());
	}

	private static double temperature() {
		try {
			return Double.parseDouble(Files.readString(Path.of("/sys/class/thermal/thermal_zone0/temp")).trim()) / 1000;
		} catch (IOException | NumberFormatException e) {
			return 0;
		}
	}

	private static String ip() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (IOException e) {
			return "127.0.0.1";
		}
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			return 0;
		}
	}

	private static class Application {
		final String id;
		final Map<String, String> parameters = new LinkedHashMap<>();
		final List<String> log = new ArrayList<>();
		String artifact;
		String state = "stopped";
		int debugPort;
		int managementPort;

		Application(String id) {
			this.id = id;
		}
	}
}
