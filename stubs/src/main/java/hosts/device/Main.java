// Stand-in for the device agent of one device (a phone or tablet): it commands no real screen. It keeps
// a device's state (screen on or off, the packages installed, the tasks running and the one in front, the
// last tap or drag) and answers the box's commands on the topic service.consul.<id> (a JSON Command sent
// as bytes) with a CommandExecuted message on service.consul.<id>.reply, its remarks computed from that
// state: capturescreen draws the state as a PNG of the device's screen size (base64); status tells it in
// one line and carries the figures of its status; reboot publishes the device's DeviceBoot on
// consul.device.boot. Every `period` seconds it publishes its DeviceStatus on consul.device.status:
// battery, temperature and CPU of this machine where it can read them, else the figures of its settings.
// Settings (key=value arguments): datahub_url, id (the device id), width and height (the screen, default
// 720x1280), period (seconds, default 60), packages (installed at start, comma separated), battery,
// temperature, cpu (the figures this machine doesn't give; default 100, 30, 0), plugged (default true).
package hosts.device;

import com.google.gson.Gson;
import com.sun.management.OperatingSystemMXBean;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.box.schemas.Command;
import io.mitenix.cesar.datahub.events.consul.device.DeviceBoot;
import io.mitenix.cesar.datahub.events.consul.device.DeviceStatus;

import javax.imageio.ImageIO;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class Main {
	private static final String Version = "1.0.0";
	private final String id;
	private final Map<String, String> settings;
	private final JmsConnector connector;
	private final int width;
	private final int height;
	private final TreeSet<String> packages = new TreeSet<>();
	private final List<String> tasks = new ArrayList<>();
	private final boolean plugged;
	private boolean screenOn = true;
	private String touch;
	private int[] tap;
	private int[] drag;

	public static void main(String[] args) throws JMSException {
		Map<String, String> settings = Arrays.stream(args).filter(a -> a.contains("=")).collect(Collectors.toMap(a -> a.substring(0, a.indexOf('=')), a -> a.substring(a.indexOf('=') + 1)));
		String id = settings.getOrDefault("id", "device-1");
		JmsConnector connector = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(settings.get("datahub_url"), null, null, "device-" + id, null, null, null, null), null);
		connector.start();
		if (connector.connection() == null) throw new IllegalStateException("Datahub not reachable at " + settings.get("datahub_url"));
		Main device = new Main(id, settings, connector).listen();
		long period = Long.parseLong(settings.getOrDefault("period", "60"));
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> connector.sendEvent("consul.device.status", device.status()), 0, period, TimeUnit.SECONDS);
		Logger.info("Device agent of " + id + " on " + settings.get("datahub_url"));
	}

	public Main(String id, Map<String, String> settings, JmsConnector connector) {
		this.id = id;
		this.settings = settings;
		this.connector = connector;
		this.width = Integer.parseInt(settings.getOrDefault("width", "720"));
		this.height = Integer.parseInt(settings.getOrDefault("height", "1280"));
		this.plugged = !settings.getOrDefault("plugged", "true").equals("false");
		Arrays.stream(settings.getOrDefault("packages", "").split(",")).filter(p -> !p.isBlank()).forEach(packages::add);
	}

	/**
	 * The commands are taken, answered and the boot published on a session of their own, on its
	 * delivery thread.
	 */
	public Main listen() throws JMSException {
		Session session = connector.connection().createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageProducer producer = session.createProducer(null);
		session.createConsumer(session.createTopic("service.consul." + id)).setMessageListener(message -> {
			try {
				Command command = new Gson().fromJson(textOf(message), Command.class);
				Logger.info(id + " got " + command.operation() + " " + command.parameters());
				Message reply = answer(command);
				if (command.operation().equals("reboot")) producer.send(session.createTopic("consul.device.boot"), session.createTextMessage(new DeviceBoot().deviceId(id).consulVersion(Version).ts(Instant.now()).toString()));
				producer.send(session.createTopic("service.consul." + id + ".reply"), session.createTextMessage(reply.toString()));
			} catch (JMSException | RuntimeException e) {
				Logger.error(e);
			}
		});
		return this;
	}

	public synchronized Message answer(Command command) {
		Map<String, String> parameters = command.parameters();
		String operation = command.operation();
		try {
			switch (operation) {
				case "capturescreen": return executed(screen());
				case "status":
					Message reply = executed(state());
					Message status = status().toMessage();
					status.attributes().forEach(a -> reply.set(a, status.get(a).data()));
					return reply;
				case "screenon": screenOn = true; return executed("screen on");
				case "screenoff": screenOn = false; return executed("screen off");
				case "tap":
					tap = new int[]{number(parameters, "x"), number(parameters, "y")};
					drag = null;
					touch = "tapped " + tap[0] + "," + tap[1];
					return executed(touch);
				case "scroll":
					drag = new int[]{number(parameters, "x1"), number(parameters, "y1"), number(parameters, "x2"), number(parameters, "y2")};
					tap = null;
					touch = "dragged from " + drag[0] + "," + drag[1] + " to " + drag[2] + "," + drag[3];
					return executed(touch);
				case "launchtask": return executed(launch(parameters.get("package")));
				case "killtask": return executed(tasks.remove(parameters.get("package")) ? parameters.get("package") + " killed, in front " + front() : "ERROR: no task " + parameters.get("package"));
				case "installapk": return executed(install(parameters.get("url")));
				case "updateapk": return executed(update(parameters.get("url")));
				case "deleteapk": return executed(uninstall(parameters.get("package")));
				case "reboot":
					tasks.clear();
					screenOn = true;
					touch = null;
					tap = drag = null;
					return executed("rebooted, DeviceBoot published");
			}
			return executed("ERROR: unknown operation " + operation);
		} catch (RuntimeException | IOException e) {
			return executed("ERROR: " + operation + " " + parameters + ": " + e.getMessage());
		}
	}

	private Message executed(String remarks) {
		return new Message("CommandExecuted").set("deviceId", id).set("consulVersion", Version).set("remarks", remarks);
	}

	private String launch(String name) {
		if (!packages.contains(name)) return "ERROR: " + name + " is not installed";
		tasks.remove(name);
		tasks.add(name);
		return name + " launched, in front";
	}

	private String install(String url) {
		String name = packageOf(url);
		return (packages.add(name) ? name + " installed from " : name + " reinstalled from ") + url;
	}

	private String update(String url) {
		String name = packageOf(url);
		if (!packages.contains(name)) return "ERROR: " + name + " is not installed";
		tasks.remove(name);
		return name + " updated from " + url + ", its task stopped";
	}

	private String uninstall(String name) {
		if (!packages.remove(name)) return "ERROR: " + name + " is not installed";
		tasks.remove(name);
		return name + " uninstalled";
	}

	/**
	 * The package an APK's URL names: its file name without ".apk".
	 */
	private static String packageOf(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("\\.apk$", "");
		if (name.isBlank()) throw new IllegalArgumentException("no package in " + url);
		return name;
	}

	private String front() {
		return tasks.isEmpty() ? "home" : tasks.get(tasks.size() - 1);
	}

	private synchronized String state() {
		return "screen " + (screenOn ? "on" : "off") + ", " + (plugged ? "plugged" : "unplugged") + ", battery " + battery() + "%, temperature " + temperature() + "ºC, cpu " + cpu() + "%, in front " + front() +
				", tasks " + tasks + ", installed " + packages + (touch != null ? ", last " + touch : "");
	}

	public synchronized DeviceStatus status() {
		DeviceStatus status = new DeviceStatus().deviceId(id).battery(battery()).temperature(temperature()).cpuUsage(cpu()).processes(tasks.size())
				.isPlugged(plugged).isScreenOn(screenOn).ts(Instant.now());
		status.toMessage().set("consulVersion", Version);
		return status;
	}

	/**
	 * The screen as it would show: black when off; else the device's bar, the task in front, the
	 * tasks, and the last tap (a red ring) or drag (a blue line).
	 */
	private String screen() throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		int line = Math.max(16, height / 30);
		graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, line * 2 / 3));
		graphics.setColor(screenOn ? Color.WHITE : Color.BLACK);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(screenOn ? Color.BLACK : Color.DARK_GRAY);
		if (!screenOn) graphics.drawString(id + ": screen off", line, height / 2);
		else {
			graphics.drawString(id + "  " + LocalTime.now().withNano(0) + "  battery " + Math.round(battery()) + "%", line / 2, line * 3 / 4);
			graphics.drawLine(0, line, width, line);
			graphics.drawString("in front: " + front(), line / 2, line * 3);
			for (int i = 0; i < tasks.size(); i++) graphics.drawString("task " + tasks.get(i), line / 2, line * (5 + i));
			if (touch != null) graphics.drawString("last " + touch, line / 2, height - line);
			graphics.setStroke(new BasicStroke(3));
			if (tap != null) {
				graphics.setColor(Color.RED);
				graphics.drawOval(tap[0] - line / 2, tap[1] - line / 2, line, line);
			}
			if (drag != null) {
				graphics.setColor(Color.BLUE);
				graphics.drawLine(drag[0], drag[1], drag[2], drag[3]);
				graphics.fillOval(drag[2] - line / 4, drag[3] - line / 4, line / 2, line / 2);
			}
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	private double battery() {
		File[] batteries = new File("/sys/class/power_supply").listFiles((directory, name) -> name.startsWith("BAT"));
		return batteries != null && batteries.length > 0 ? read(new File(batteries[0], "capacity").toPath(), 1, "battery", "100") : setting("battery", "100");
	}

	private double temperature() {
		return read(Path.of("/sys/class/thermal/thermal_zone0/temp"), 1000, "temperature", "30");
	}

	private double cpu() {
		double load = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getCpuLoad();
		return load >= 0 ? Math.round(1000 * load) / 10.0 : setting("cpu", "0");
	}

	private double read(Path file, double divisor, String setting, String value) {
		try {
			return Double.parseDouble(Files.readString(file).trim()) / divisor;
		} catch (IOException | NumberFormatException e) {
			return setting(setting, value);
		}
	}

	private double setting(String name, String value) {
		return Double.parseDouble(settings.getOrDefault(name, value));
	}

	private static int number(Map<String, String> parameters, String name) {
		return Integer.parseInt(parameters.get(name));
	}

	private static String textOf(javax.jms.Message message) throws JMSException {
		if (message instanceof TextMessage) return ((TextMessage) message).getText();
		byte[] data = new byte[(int) ((BytesMessage) message).getBodyLength()];
		((BytesMessage) message).readBytes(data);
		return new String(data);
	}
}
