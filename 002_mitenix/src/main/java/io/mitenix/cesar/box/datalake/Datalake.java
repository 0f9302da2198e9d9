/*
 * Connects a box to twelve event-store tanks: registerTanks builds one accessor per tank, stores
 * it in a static field and subscribes it as that tank's message handler. Each incoming message
 * then reaches that accessor's handle method, which builds a fresh mounter, hands it the box and
 * the message, and runs it. Other code reaches the tanks through the static getters, tanks() or
 * byName, and can read tank content or write messages to a tank. All of these read the static
 * fields, so registerTanks must run before anything else, and unsubscribeAll undoes its
 * subscriptions.
 */
package io.mitenix.cesar.box.datalake;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.inl.Inl;
import io.mitenix.alexandria.inl.Message;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.alexandria.nessaccessor.tcp.TCPEventStore;
import io.mitenix.alexandria.zim.ZimStream;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.DevicebootMounter;
import io.mitenix.cesar.box.datalake.mounters.DevicecrashMounter;
import io.mitenix.cesar.box.datalake.mounters.DevicestatusMounter;
import io.mitenix.cesar.box.datalake.mounters.DeviceupgradeMounter;
import io.mitenix.cesar.box.datalake.mounters.InfrastructureOperationMounter;
import io.mitenix.cesar.box.datalake.mounters.ProcesslogMounter;
import io.mitenix.cesar.box.datalake.mounters.ProcessstatusMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerbootMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerinfoMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerlogMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerstatusMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerupgradeMounter;
import io.mitenix.cesar.box.schemas.InfrastructureOperation;
import io.mitenix.ness.core.Datalake.EventStore.MessageHandler;
import io.mitenix.ness.core.Datalake.EventStore.Tank;
import io.mitenix.ness.core.memory.MemoryStage;
import io.mitenix.ness.core.sessions.EventSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Datalake {
	/**
	 * Keys are short type names such as "deviceboot" or "InfrastructureOperation", not the full
	 * tank names. Only registerTanks fills this map, and a second call replaces each entry.
	 */
	private static Map<String, MessageHandler> handlers = new HashMap<>();
	/**
	 * These twelve fields stay null until registerTanks runs. The getters, tanks() and
	 * unsubscribeAll read them directly.
	 */
	private static TankAccessor infrastructureOperationAccessor;
	private static TankAccessor devicebootAccessor;
	private static TankAccessor devicecrashAccessor;
	private static TankAccessor devicestatusAccessor;
	private static TankAccessor deviceupgradeAccessor;
	private static TankAccessor processlogAccessor;
	private static TankAccessor processstatusAccessor;
	private static TankAccessor serverbootAccessor;
	private static TankAccessor serverinfoAccessor;
	private static TankAccessor serverlogAccessor;
	private static TankAccessor serverstatusAccessor;
	private static TankAccessor serverupgradeAccessor;

	/**
	 * Builds every accessor first and only then subscribes them, so every static field is set
	 * before the first subscription starts. Each accessor is both the tank wrapper and the
	 * handler, which is why the casts to MessageHandler succeed.
	 */
	public static void registerTanks(CesarBox box) {
		// The client id may be absent. In that case every subscription below is made with a null
		// subscriber name.
		final String clientID = box.configuration().get("{clientId}");
		final io.mitenix.ness.core.Datalake.EventStore eventStore = box.nessAccessor().eventStore();

		infrastructureOperationAccessor = new InfrastructureOperationAccessor(box, eventStore.tank("cesar.InfrastructureOperation"));
		devicebootAccessor = new DevicebootAccessor(box, eventStore.tank("consul.deviceboot"));
		devicecrashAccessor = new DevicecrashAccessor(box, eventStore.tank("consul.devicecrash"));
		devicestatusAccessor = new DevicestatusAccessor(box, eventStore.tank("consul.devicestatus"));
		deviceupgradeAccessor = new DeviceupgradeAccessor(box, eventStore.tank("consul.deviceupgrade"));
		processlogAccessor = new ProcesslogAccessor(box, eventStore.tank("consul.processlog"));
		processstatusAccessor = new ProcessstatusAccessor(box, eventStore.tank("consul.processstatus"));
		serverbootAccessor = new ServerbootAccessor(box, eventStore.tank("consul.serverboot"));
		serverinfoAccessor = new ServerinfoAccessor(box, eventStore.tank("consul.serverinfo"));
		serverlogAccessor = new ServerlogAccessor(box, eventStore.tank("consul.serverlog"));
		serverstatusAccessor = new ServerstatusAccessor(box, eventStore.tank("consul.serverstatus"));
		serverupgradeAccessor = new ServerupgradeAccessor(box, eventStore.tank("consul.serverupgrade"));
		// The handler is stored in the map and read back from it for the subscription. With a
		// client id of "box1", the subscriber name is "box1-InfrastructureOperation", which keeps
		// one box's subscriptions on different tanks apart. Each of the following lines repeats
		// this pattern for one tank.
		handlers.put("InfrastructureOperation", (MessageHandler) infrastructureOperationAccessor); eventStore.subscribe(infrastructureOperationAccessor.tank).using(clientID != null ? clientID + "-InfrastructureOperation" : null, handlers.get("InfrastructureOperation"));
		handlers.put("deviceboot", (MessageHandler) devicebootAccessor); eventStore.subscribe(devicebootAccessor.tank).using(clientID != null ? clientID + "-deviceboot" : null, handlers.get("deviceboot"));
		handlers.put("devicecrash", (MessageHandler) devicecrashAccessor); eventStore.subscribe(devicecrashAccessor.tank).using(clientID != null ? clientID + "-devicecrash" : null, handlers.get("devicecrash"));
		handlers.put("devicestatus", (MessageHandler) devicestatusAccessor); eventStore.subscribe(devicestatusAccessor.tank).using(clientID != null ? clientID + "-devicestatus" : null, handlers.get("devicestatus"));
		handlers.put("deviceupgrade", (MessageHandler) deviceupgradeAccessor); eventStore.subscribe(deviceupgradeAccessor.tank).using(clientID != null ? clientID + "-deviceupgrade" : null, handlers.get("deviceupgrade"));
		handlers.put("processlog", (MessageHandler) processlogAccessor); eventStore.subscribe(processlogAccessor.tank).using(clientID != null ? clientID + "-processlog" : null, handlers.get("processlog"));
		handlers.put("processstatus", (MessageHandler) processstatusAccessor); eventStore.subscribe(processstatusAccessor.tank).using(clientID != null ? clientID + "-processstatus" : null, handlers.get("processstatus"));
		handlers.put("serverboot", (MessageHandler) serverbootAccessor); eventStore.subscribe(serverbootAccessor.tank).using(clientID != null ? clientID + "-serverboot" : null, handlers.get("serverboot"));
		handlers.put("serverinfo", (MessageHandler) serverinfoAccessor); eventStore.subscribe(serverinfoAccessor.tank).using(clientID != null ? clientID + "-serverinfo" : null, handlers.get("serverinfo"));
		handlers.put("serverlog", (MessageHandler) serverlogAccessor); eventStore.subscribe(serverlogAccessor.tank).using(clientID != null ? clientID + "-serverlog" : null, handlers.get("serverlog"));
		handlers.put("serverstatus", (MessageHandler) serverstatusAccessor); eventStore.subscribe(serverstatusAccessor.tank).using(clientID != null ? clientID + "-serverstatus" : null, handlers.get("serverstatus"));
		handlers.put("serverupgrade", (MessageHandler) serverupgradeAccessor); eventStore.subscribe(serverupgradeAccessor.tank).using(clientID != null ? clientID + "-serverupgrade" : null, handlers.get("serverupgrade"));
	}

	/**
	 * Builds a new list on every call, always in the same order as registration. Before
	 * registerTanks runs, the list holds twelve nulls.
	 */
	public static List<TankAccessor> tanks() {
		List<TankAccessor> tanks = new ArrayList<>();
		tanks.add(infrastructureOperationAccessor);
		tanks.add(devicebootAccessor);
		tanks.add(devicecrashAccessor);
		tanks.add(devicestatusAccessor);
		tanks.add(deviceupgradeAccessor);
		tanks.add(processlogAccessor);
		tanks.add(processstatusAccessor);
		tanks.add(serverbootAccessor);
		tanks.add(serverinfoAccessor);
		tanks.add(serverlogAccessor);
		tanks.add(serverstatusAccessor);
		tanks.add(serverupgradeAccessor);
		return tanks;
	}

	/**
	 * Returns the shared static map itself, so a caller that changes it also changes what the rest
	 * of the program sees.
	 */
	public static Map<String, MessageHandler> handlers() {
		return handlers;
	}

	/**
	 * Matches on full tank names such as "consul.deviceboot", not on the handler keys. Results
	 * keep the order of tanks(), and a name repeated in the input still yields its tank once.
	 * Unknown names are ignored, so the result can be empty.
	 */
	public static List<TankAccessor> byName(List<String> names) {
		return tanks().stream().filter(t -> names.contains(t.name())).collect(Collectors.toList());
	}
	/**
	 * Returns the first tank whose name equals the argument, or null if none does. A null argument
	 * throws, because equals is called on it.
	 */
	public static TankAccessor byName(String type) {
		return tanks().stream().filter(t -> type.equals(t.name())).findFirst().orElse(null);
	}

	/**
	 * Unsubscribes through the event store of the accessor passed in, not the box's own. If
	 * registerTanks has not run, the first line throws a NullPointerException.
	 */
	public static void unsubscribeAll(NessAccessor accessor) {
		accessor.eventStore().unsubscribe(infrastructureOperationAccessor.tank);
		accessor.eventStore().unsubscribe(devicebootAccessor.tank);
		accessor.eventStore().unsubscribe(devicecrashAccessor.tank);
		accessor.eventStore().unsubscribe(devicestatusAccessor.tank);
		accessor.eventStore().unsubscribe(deviceupgradeAccessor.tank);
		accessor.eventStore().unsubscribe(processlogAccessor.tank);
		accessor.eventStore().unsubscribe(processstatusAccessor.tank);
		accessor.eventStore().unsubscribe(serverbootAccessor.tank);
		accessor.eventStore().unsubscribe(serverinfoAccessor.tank);
		accessor.eventStore().unsubscribe(serverlogAccessor.tank);
		accessor.eventStore().unsubscribe(serverstatusAccessor.tank);
		accessor.eventStore().unsubscribe(serverupgradeAccessor.tank);
	}
	/**
	 * Each getter returns the accessor created by registerTanks, or null before that call.
	 */
	public static TankAccessor infrastructureOperation() {
		return infrastructureOperationAccessor;
	}
	public static TankAccessor deviceboot() {
		return devicebootAccessor;
	}
	public static TankAccessor devicecrash() {
		return devicecrashAccessor;
	}
	public static TankAccessor devicestatus() {
		return devicestatusAccessor;
	}
	public static TankAccessor deviceupgrade() {
		return deviceupgradeAccessor;
	}
	public static TankAccessor processlog() {
		return processlogAccessor;
	}
	public static TankAccessor processstatus() {
		return processstatusAccessor;
	}
	public static TankAccessor serverboot() {
		return serverbootAccessor;
	}
	public static TankAccessor serverinfo() {
		return serverinfoAccessor;
	}
	public static TankAccessor serverlog() {
		return serverlogAccessor;
	}
	public static TankAccessor serverstatus() {
		return serverstatusAccessor;
	}
	public static TankAccessor serverupgrade() {
		return serverupgradeAccessor;
	}
	/**
	 * The only handler that decodes the message into a typed InfrastructureOperation before
	 * mounting. The other handlers pass the raw Message through.
	 */
	public static class InfrastructureOperationAccessor extends TankAccessor implements MessageHandler {
		public InfrastructureOperationAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			// A new mounter per message keeps no state between messages.
			try {
				InfrastructureOperationMounter mounter = new InfrastructureOperationMounter();
				mounter.box = box;
				mounter.infrastructureOperation = Inl.fromMessage(m, InfrastructureOperation.class);
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * This class and the ten after it differ only in their mounter class. Each passes the raw
	 * message and the box, then logs any failure, as above.
	 */
	public static class DevicebootAccessor extends TankAccessor implements MessageHandler {
		public DevicebootAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				DevicebootMounter mounter = new DevicebootMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.devicecrash" messages with a DevicecrashMounter.
	 */
	public static class DevicecrashAccessor extends TankAccessor implements MessageHandler {
		public DevicecrashAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				DevicecrashMounter mounter = new DevicecrashMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.devicestatus" messages with a DevicestatusMounter.
	 */
	public static class DevicestatusAccessor extends TankAccessor implements MessageHandler {
		public DevicestatusAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				DevicestatusMounter mounter = new DevicestatusMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.deviceupgrade" messages with a DeviceupgradeMounter.
	 */
	public static class DeviceupgradeAccessor extends TankAccessor implements MessageHandler {
		public DeviceupgradeAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				DeviceupgradeMounter mounter = new DeviceupgradeMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.processlog" messages with a ProcesslogMounter.
	 */
	public static class ProcesslogAccessor extends TankAccessor implements MessageHandler {
		public ProcesslogAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ProcesslogMounter mounter = new ProcesslogMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.processstatus" messages with a ProcessstatusMounter.
	 */
	public static class ProcessstatusAccessor extends TankAccessor implements MessageHandler {
		public ProcessstatusAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ProcessstatusMounter mounter = new ProcessstatusMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.serverboot" messages with a ServerbootMounter.
	 */
	public static class ServerbootAccessor extends TankAccessor implements MessageHandler {
		public ServerbootAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ServerbootMounter mounter = new ServerbootMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.serverinfo" messages with a ServerinfoMounter.
	 */
	public static class ServerinfoAccessor extends TankAccessor implements MessageHandler {
		public ServerinfoAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ServerinfoMounter mounter = new ServerinfoMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.serverlog" messages with a ServerlogMounter.
	 */
	public static class ServerlogAccessor extends TankAccessor implements MessageHandler {
		public ServerlogAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ServerlogMounter mounter = new ServerlogMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.serverstatus" messages with a ServerstatusMounter.
	 */
	public static class ServerstatusAccessor extends TankAccessor implements MessageHandler {
		public ServerstatusAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ServerstatusMounter mounter = new ServerstatusMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Handles "consul.serverupgrade" messages with a ServerupgradeMounter.
	 */
	public static class ServerupgradeAccessor extends TankAccessor implements MessageHandler {
		public ServerupgradeAccessor(CesarBox box, Tank tank) { super(box, tank); }
		@Override
		public void handle(Message m) {
			try {
				ServerupgradeMounter mounter = new ServerupgradeMounter();
				mounter.box = box;
				mounter.message = m;
				mounter.execute();
			} catch (Throwable e) {
				Logger.error(e);
			}
		}
	}
	/**
	 * Wraps one tank together with the box it belongs to. Reads go straight to the tank, and
	 * writes go through the box's NessAccessor.
	 */
	public static class TankAccessor {
		protected final CesarBox box;
		private final NessAccessor accessor;
		private final Tank tank;
		/**
		 * Package-private, so only code in this package can create accessors. The NessAccessor is
		 * taken from the box once, at construction.
		 */
		TankAccessor(CesarBox box, Tank tank) {
			this.box = box;
			this.accessor = box.nessAccessor();
			this.tank = tank;
		}
		public String name() {
			return tank.name();
		}
		/**
		 * Both content variants delegate to the tank. The predicate form lets the tank filter
		 * entries by their Timetag.
		 */
		public ZimStream content() {
			return tank.content();
		}
		public ZimStream content(Predicate<Timetag> predicate) {
			return tank.content(predicate);
		}
		/**
		 * Writes the messages directly to the tank, but only when the event store is a
		 * TCPEventStore. With any other store the call does nothing and reports nothing.
		 */
		public void feed(Message... messages) {
			if(accessor.eventStore() instanceof TCPEventStore)
			((TCPEventStore)accessor.eventStore()).feed(tank.name(), messages);
		}
		/**
		 * Unlike feed, this works with any event store: it stages the messages in memory and
		 * pushes the whole stage through the NessAccessor.
		 */
		public void send(Timetag timetag, Message... messages) {
			final MemoryStage stage = new MemoryStage();
			final EventSession session = stage.createEventSession();
			// Every message gets the same timetag and goes under this tank's name. With no
			// messages, an empty stage is still pushed.
			for (Message message : messages) session.put(tank.name(), timetag, message);
			// Closing the session ends writing to the stage before the stage is pushed.
			session.close();
			accessor.push(stage);
		}
	}
}
