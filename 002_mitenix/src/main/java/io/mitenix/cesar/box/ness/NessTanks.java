/*
 * Connects thirteen datalake tanks to message handlers. registerTanks looks each tank up by name,
 * fills a map from message type to subscriptor, and starts a flow on each tank with its own
 * subscriptor. Each subscriptor reads a JMS text message into a Message (skipping ones flagged
 * registerOnly), stamps the datalake's last-message time, and runs a new handler of its kind.
 * dispatch is a second entry point: it routes an already-parsed Message through the map by its
 * lowercased type. All state is static, so registerTanks must run before any accessor, dispatch or
 * unregister call.
 */
package io.mitenix.cesar.box.ness;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ness.messagehandlers.DeviceBootMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.DeviceCrashMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.DeviceStatusMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.DeviceUpgradeMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.FeederLogMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.FeederStatusMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.FeederUpgradeMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.InfrastructureOperationMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.ServerLogMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.ServerStatusMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.ServerUpgradeMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.SystemLogMessageHandler;
import io.mitenix.cesar.box.ness.messagehandlers.SystemStatusMessageHandler;
import io.mitenix.konos.datalake.MessageDispatcher;
import io.mitenix.konos.datalake.Ness;
import io.mitenix.konos.jms.Consumer;
import io.mitenix.ness.inl.Message;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;

public class NessTanks implements MessageDispatcher {

	/**
	 * Set only by registerTanks, as are the twelve fields below, so every tank field stays null
	 * until that call.
	 */
	private static Ness.Tank infrastructureOperation;
	private static Ness.Tank serverStatus;
	private static Ness.Tank serverLog;
	private static Ness.Tank serverUpgrade;
	private static Ness.Tank feederStatus;
	private static Ness.Tank feederLog;
	private static Ness.Tank feederUpgrade;
	private static Ness.Tank deviceStatus;
	private static Ness.Tank deviceBoot;
	private static Ness.Tank deviceUpgrade;
	private static Ness.Tank deviceCrash;
	private static Ness.Tank systemLog;
	private static Ness.Tank systemStatus;

	/**
	 * Maps a lowercase message type name to the subscriptor that handles it; static, so every
	 * NessTanks instance used as a dispatcher reads the same map.
	 */
	private static Map<String, Ness.TankFlow> handlersMap;

	static {
		// Created empty at class load, so registerTanks can put into it straight away; dispatch
		// before registration finds no entries.
		handlersMap = new HashMap<>();
	}

	/**
	 * Takes a box whose datalake and configuration are ready. It first resolves every tank and
	 * fills the map, then calls flow on each tank, so by the time flows start all fields are set.
	 * A second call replaces the fields and map values and calls flow on each tank again.
	 */
	public static void registerTanks(CesarBox box) {
		// Tank names are dotted paths such as "consul.server.status", while the map keys below are
		// short type names such as "status"; the two are independent.
		infrastructureOperation = box.datalake().tank("cesar.infrastructure.operation");
		handlersMap.put("operation", new InfrastructureOperationSubscriptor(box));

		serverStatus = box.datalake().tank("consul.server.status");
		handlersMap.put("status", new ServerStatusSubscriptor(box));

		serverLog = box.datalake().tank("consul.server.log");
		handlersMap.put("log", new ServerLogSubscriptor(box));

		serverUpgrade = box.datalake().tank("consul.server.upgrade");
		handlersMap.put("upgrade", new ServerUpgradeSubscriptor(box));

		feederStatus = box.datalake().tank("consul.feeder.status");
		handlersMap.put("status", new FeederStatusSubscriptor(box));

		feederLog = box.datalake().tank("consul.feeder.log");
		handlersMap.put("log", new FeederLogSubscriptor(box));

		feederUpgrade = box.datalake().tank("consul.feeder.upgrade");
		handlersMap.put("upgrade", new FeederUpgradeSubscriptor(box));

		deviceStatus = box.datalake().tank("consul.device.status");
		handlersMap.put("status", new DeviceStatusSubscriptor(box));

		deviceBoot = box.datalake().tank("consul.device.boot");
		handlersMap.put("boot", new DeviceBootSubscriptor(box));

		deviceUpgrade = box.datalake().tank("consul.device.upgrade");
		handlersMap.put("upgrade", new DeviceUpgradeSubscriptor(box));

		deviceCrash = box.datalake().tank("consul.device.crash");
		handlersMap.put("crash", new DeviceCrashSubscriptor(box));

		systemLog = box.datalake().tank("consul.system.log");
		handlersMap.put("log", new SystemLogSubscriptor(box));

		systemStatus = box.datalake().tank("consul.system.status");
		handlersMap.put("status", new SystemStatusSubscriptor(box));

		// When clientID is set, each flow gets a name built from it plus a per-tank suffix. For
		// clientID "c1" the server status flow is named "c1-serverStatus"; when clientID is null
		// every flow gets null instead.
		String clientID = box.configuration().nessConfiguration().clientID;
		// The subscriptor passed to flow is a new instance, separate from the one stored in the
		// map. Each holds only the box, so both do the same work.
		infrastructureOperation.flow(new InfrastructureOperationSubscriptor(box), clientID != null ? clientID + "-infrastructureOperation" : null);
		serverStatus.flow(new ServerStatusSubscriptor(box), clientID != null ? clientID + "-serverStatus" : null);
		serverLog.flow(new ServerLogSubscriptor(box), clientID != null ? clientID + "-serverLog" : null);
		serverUpgrade.flow(new ServerUpgradeSubscriptor(box), clientID != null ? clientID + "-serverUpgrade" : null);
		feederStatus.flow(new FeederStatusSubscriptor(box), clientID != null ? clientID + "-feederStatus" : null);
		feederLog.flow(new FeederLogSubscriptor(box), clientID != null ? clientID + "-feederLog" : null);
		feederUpgrade.flow(new FeederUpgradeSubscriptor(box), clientID != null ? clientID + "-feederUpgrade" : null);
		deviceStatus.flow(new DeviceStatusSubscriptor(box), clientID != null ? clientID + "-deviceStatus" : null);
		deviceBoot.flow(new DeviceBootSubscriptor(box), clientID != null ? clientID + "-deviceBoot" : null);
		deviceUpgrade.flow(new DeviceUpgradeSubscriptor(box), clientID != null ? clientID + "-deviceUpgrade" : null);
		deviceCrash.flow(new DeviceCrashSubscriptor(box), clientID != null ? clientID + "-deviceCrash" : null);
		systemLog.flow(new SystemLogSubscriptor(box), clientID != null ? clientID + "-systemLog" : null);
		systemStatus.flow(new SystemStatusSubscriptor(box), clientID != null ? clientID + "-systemStatus" : null);
	}

	@Override
	public void dispatch(Message message) {
		handlersMap.get(message.type().toLowerCase()).consume(message);
	}

	/**
	 * Like every accessor below, returns null until registerTanks has run.
	 */
	public static Ness.Tank infrastructureOperation() {
		return infrastructureOperation;
	}

	public static Ness.Tank serverStatus() {
		return serverStatus;
	}

	public static Ness.Tank serverLog() {
		return serverLog;
	}

	public static Ness.Tank serverUpgrade() {
		return serverUpgrade;
	}

	public static Ness.Tank feederStatus() {
		return feederStatus;
	}

	public static Ness.Tank feederLog() {
		return feederLog;
	}

	public static Ness.Tank feederUpgrade() {
		return feederUpgrade;
	}

	public static Ness.Tank deviceStatus() {
		return deviceStatus;
	}

	public static Ness.Tank deviceBoot() {
		return deviceBoot;
	}

	public static Ness.Tank deviceUpgrade() {
		return deviceUpgrade;
	}

	public static Ness.Tank deviceCrash() {
		return deviceCrash;
	}

	public static Ness.Tank systemLog() {
		return systemLog;
	}

	public static Ness.Tank systemStatus() {
		return systemStatus;
	}

	/**
	 * Every subscriptor class in this file follows one pattern with a different handler type. JMS
	 * messages go through the first consume, parsed messages through the second, and each message
	 * gets a fresh handler, so no handler state carries over between messages.
	 */
	private static class InfrastructureOperationSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		InfrastructureOperationSubscriptor(CesarBox box) {
			this.box = box;
		}

		/**
		 * Returns without parsing or touching the last-message time when the registerOnly property
		 * is true. Otherwise it takes the message body as text, loads it into a Message and passes
		 * it on.
		 */
		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			// The time is stamped before the handler runs, so it reflects arrival even if execute
			// later throws.
			box.datalake().lastMessage(Instant.now());
			// The handler's box and message fields are assigned before execute, which relies on
			// both being set.
			InfrastructureOperationMessageHandler tank = new InfrastructureOperationMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern as the infrastructure operation subscriptor, running a
	 * ServerStatusMessageHandler.
	 */
	private static class ServerStatusSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		ServerStatusSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			ServerStatusMessageHandler tank = new ServerStatusMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a ServerLogMessageHandler.
	 */
	private static class ServerLogSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		ServerLogSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			ServerLogMessageHandler tank = new ServerLogMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a ServerUpgradeMessageHandler.
	 */
	private static class ServerUpgradeSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		ServerUpgradeSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			ServerUpgradeMessageHandler tank = new ServerUpgradeMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a FeederStatusMessageHandler.
	 */
	private static class FeederStatusSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		FeederStatusSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			FeederStatusMessageHandler tank = new FeederStatusMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a FeederLogMessageHandler.
	 */
	private static class FeederLogSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		FeederLogSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			FeederLogMessageHandler tank = new FeederLogMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a FeederUpgradeMessageHandler.
	 */
	private static class FeederUpgradeSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		FeederUpgradeSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			FeederUpgradeMessageHandler tank = new FeederUpgradeMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a DeviceStatusMessageHandler.
	 */
	private static class DeviceStatusSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		DeviceStatusSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			DeviceStatusMessageHandler tank = new DeviceStatusMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a DeviceBootMessageHandler.
	 */
	private static class DeviceBootSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		DeviceBootSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			DeviceBootMessageHandler tank = new DeviceBootMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a DeviceUpgradeMessageHandler.
	 */
	private static class DeviceUpgradeSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		DeviceUpgradeSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			DeviceUpgradeMessageHandler tank = new DeviceUpgradeMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a DeviceCrashMessageHandler.
	 */
	private static class DeviceCrashSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		DeviceCrashSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			DeviceCrashMessageHandler tank = new DeviceCrashMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a SystemLogMessageHandler.
	 */
	private static class SystemLogSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		SystemLogSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			SystemLogMessageHandler tank = new SystemLogMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Same pattern, running a SystemStatusMessageHandler.
	 */
	private static class SystemStatusSubscriptor implements Ness.TankFlow {
		private final CesarBox box;

		SystemStatusSubscriptor(CesarBox box) {
			this.box = box;
		}

		public void consume(javax.jms.Message message) {
			if (isRegisterOnly(message)) return;
			consume(Message.load(Consumer.textFrom(message)));
		}

		@Override
		public void consume(Message m) {
			box.datalake().lastMessage(Instant.now());
			SystemStatusMessageHandler tank = new SystemStatusMessageHandler();
			tank.box = this.box;
			tank.message = m;
			tank.execute();
		}
	}

	/**
	 * Calls unregister on each tank in registration order. It needs registerTanks to have run: a
	 * null field throws NullPointerException and the tanks after it are not unregistered. The map
	 * and fields keep their values afterwards.
	 */
	public static void unregister() {
		infrastructureOperation.unregister();
		serverStatus.unregister();
		serverLog.unregister();
		serverUpgrade.unregister();
		feederStatus.unregister();
		feederLog.unregister();
		feederUpgrade.unregister();
		deviceStatus.unregister();
		deviceBoot.unregister();
		deviceUpgrade.unregister();
		deviceCrash.unregister();
		systemLog.unregister();
		systemStatus.unregister();
	}


	// Messages flagged "registerOnly" are skipped; a missing or unreadable flag counts as false
	private static boolean isRegisterOnly(javax.jms.Message message) {
		try {
			return message.getBooleanProperty("registerOnly");
		} catch (JMSException e) {
			return false;
		}
	}
}
