/*
 * Wraps a Connector to publish and subscribe to named event channels, and offers a batch path that
 * writes events into local session files and ships them to a data hub. Each subscribe builds a
 * wrapper Consumer<Event> that rebuilds the typed event from the raw one and passes it, with its
 * channel name, to the caller's BiConsumer. The wrapper is stored in the consumers map under that
 * BiConsumer so the matching unsubscribe can detach the same object. Seal requests go out as
 * request/response calls and block the caller on a per-call lock until the reply arrives. A
 * BatchSession is fed events, flushed, then pushed, and only push closes its sessions.
 */
package io.mitenix.cesar.datahub;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.event.SessionEvent;
import io.mitenix.alexandria.ingestion.EventSession;
import io.mitenix.alexandria.ingestion.FS;
import io.mitenix.alexandria.ingestion.SessionHandler;
import io.mitenix.alexandria.ingestion.SetSession;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.datahub.events.cesar.ProcessOperation;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.datahub.events.consul.server.ServerInfo;
import io.mitenix.cesar.datahub.events.consul.server.ServerLog;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CesarTerminal {
	private final Connector connector;
	/**
	 * Maps each subscribed BiConsumer to the one-element list holding the wrapper attached to the
	 * Connector for it. A later subscribe with the same BiConsumer replaces the entry, so
	 * unsubscribe reaches only the wrapper from the latest call. unsubscribe needs an entry here:
	 * get returns null for a consumer that was never subscribed, and forEach then throws
	 * NullPointerException.
	 */
	private final Map<BiConsumer, List<Consumer<Event>>> consumers = new HashMap<>();
	public static String[] subscriptionChannels = new String[0];

	public CesarTerminal(Connector connector) {
		this.connector = connector;
	}

	/**
	 * Dispatches by runtime type to the typed overloads, so the channel comes only from the class.
	 * An object that is neither InfrastructureOperation nor ProcessOperation is dropped without
	 * error, and split plays no part in the routing.
	 */
	public void publish(Object event, String split) {
		if (event instanceof InfrastructureOperation) publish((InfrastructureOperation) event);
		if (event instanceof ProcessOperation) publish((ProcessOperation) event);
	}

	/**
	 * Each call builds a new Datalake over directory; the terminal keeps no reference to it.
	 */
	public Datalake datalake(File directory) {
		return new Datalake(directory);
	}

	/**
	 * Uses a default Config, which means buffers of 1,000,000 for both events and sets and Day
	 * scale.
	 */
	public BatchSession batch(File temporalStageDirectory) {
		return new BatchSession(temporalStageDirectory);
	}

	public BatchSession batch(File temporalStageDirectory, Config config) {
		return new BatchSession(temporalStageDirectory, config);
	}


	public void publish(SessionEvent session) {
		connector.sendEvent("Session", session);
	}

	/**
	 * Unlike the typed subscriptions, this wrapper rebuilds the SessionEvent from
	 * event.toMessage() and does not catch exceptions thrown by onEventReceived, so they propagate
	 * into the Connector's calling code. There is also no subscriberId or filter form for this
	 * channel.
	 */
	public void subscribe(SessionEventConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> onEventReceived.accept(new SessionEvent(event.toMessage()), "Session")));
		connector.attachListener("Session", consumers.get(onEventReceived).get(0));
	}

	/**
	 * The channel name matches the tank name that BatchSession.tankOf picks for the same type, so
	 * live and batch data share one name.
	 */
	public void publish(InfrastructureOperation infrastructureOperation) {
		connector.sendEvent("cesar.InfrastructureOperation", infrastructureOperation);
	}

	public void publish(ProcessOperation processOperation) {
		connector.sendEvent("cesar.ProcessOperation", processOperation);
	}

	/**
	 * Each event type has three subscribe forms that share the same wrapper: one with
	 * subscriberId, one with subscriberId plus a Predicate<Instant> filter, and one with neither.
	 * What subscriberId and filter do is decided by the Connector. The wrapper builds a ProcessLog
	 * from the raw Event and passes the channel name as the second argument. Any Throwable from
	 * construction or from the consumer is logged and not rethrown to the Connector.
	 */
	public void subscribe(ConsulprocessProcessLogConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessLog(event), "consul.process.ProcessLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessLog", subscriberId, consumers.get(onEventReceived).get(0));
	}

	/**
	 * Same wrapper as above; filter is handed to the Connector unchanged and is applied there to
	 * event instants.
	 */
	public void subscribe(ConsulprocessProcessLogConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessLog(event), "consul.process.ProcessLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessLog", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	/**
	 * Attaches without a subscriberId, using the Connector's plain listener form.
	 */
	public void subscribe(ConsulprocessProcessLogConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessLog(event), "consul.process.ProcessLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessLog", consumers.get(onEventReceived).get(0));
	}

	/**
	 * Detaches the stored wrapper rather than the consumer itself, because the wrapper is the
	 * object that was attached.
	 */
	public void unsubscribe(ConsulprocessProcessLogConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same three-form pattern as ProcessLog, building a ProcessStatus from each raw Event on
	 * "consul.process.ProcessStatus".
	 */
	public void subscribe(ConsulprocessProcessStatusConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessStatus(event), "consul.process.ProcessStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessStatus", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(ConsulprocessProcessStatusConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessStatus(event), "consul.process.ProcessStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessStatus", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(ConsulprocessProcessStatusConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessStatus(event), "consul.process.ProcessStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.process.ProcessStatus", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(ConsulprocessProcessStatusConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for ServerBoot; the lambda's channel string and the attach channel must stay
	 * identical, or consumers would be told the wrong channel.
	 */
	public void subscribe(ConsulserverServerBootConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerBoot(event), "consul.server.ServerBoot");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerBoot", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(ConsulserverServerBootConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerBoot(event), "consul.server.ServerBoot");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerBoot", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(ConsulserverServerBootConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerBoot(event), "consul.server.ServerBoot");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerBoot", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(ConsulserverServerBootConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for ServerInfo on "consul.server.ServerInfo".
	 */
	public void subscribe(ConsulserverServerInfoConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerInfo(event), "consul.server.ServerInfo");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerInfo", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(ConsulserverServerInfoConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerInfo(event), "consul.server.ServerInfo");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerInfo", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(ConsulserverServerInfoConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerInfo(event), "consul.server.ServerInfo");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerInfo", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(ConsulserverServerInfoConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for ServerLog on "consul.server.ServerLog".
	 */
	public void subscribe(ConsulserverServerLogConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerLog(event), "consul.server.ServerLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerLog", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(ConsulserverServerLogConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerLog(event), "consul.server.ServerLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerLog", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(ConsulserverServerLogConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerLog(event), "consul.server.ServerLog");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerLog", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(ConsulserverServerLogConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for ServerStatus on "consul.server.ServerStatus".
	 */
	public void subscribe(ConsulserverServerStatusConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerStatus(event), "consul.server.ServerStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerStatus", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(ConsulserverServerStatusConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerStatus(event), "consul.server.ServerStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerStatus", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(ConsulserverServerStatusConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ServerStatus(event), "consul.server.ServerStatus");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("consul.server.ServerStatus", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(ConsulserverServerStatusConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for InfrastructureOperation; these events are also what publish sends on the
	 * same channel.
	 */
	public void subscribe(CesarInfrastructureOperationConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new InfrastructureOperation(event), "cesar.InfrastructureOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.InfrastructureOperation", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(CesarInfrastructureOperationConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new InfrastructureOperation(event), "cesar.InfrastructureOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.InfrastructureOperation", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(CesarInfrastructureOperationConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new InfrastructureOperation(event), "cesar.InfrastructureOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.InfrastructureOperation", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(CesarInfrastructureOperationConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Same pattern for ProcessOperation, mirroring publish(ProcessOperation).
	 */
	public void subscribe(CesarProcessOperationConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessOperation(event), "cesar.ProcessOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.ProcessOperation", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(CesarProcessOperationConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessOperation(event), "cesar.ProcessOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.ProcessOperation", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(CesarProcessOperationConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new ProcessOperation(event), "cesar.ProcessOperation");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("cesar.ProcessOperation", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(CesarProcessOperationConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}


	/**
	 * A lock made for this call is held while the request is sent, so the reply callback, which also
	 * needs it, cannot call notify before wait starts; wait releases the lock until notified or
	 * until 1800000 ms (30 minutes) pass. Each call uses its own lock, so concurrent callers in
	 * other terminals and batch sessions are not woken by this reply.
	 */
	public synchronized void requestSeal() {
		Object lock = new Object();
		synchronized (lock) {
			// The request body is an Event wrapping a Message of type "Seal", stamped with the
			// current time and serialized with toString. The reply content is ignored, and only
			// its arrival matters.
			connector.requestResponse("service.ness.seal", new Event(new Message("Seal")).ts(Instant.now()).toString(), s -> {
				synchronized (lock) {
					lock.notify();
				}
			});
			try {
				lock.wait(1800000);
			} catch (InterruptedException e) {
				Logger.error(e);
			}
		}
	}

	/**
	 * Returns the time of the last seal parsed from the reply. The result starts as Instant.now(),
	 * so the caller gets roughly the call time if no reply arrives within 10000 ms (10 s), if the
	 * wait is interrupted, or if the reply is null. Being synchronized on the terminal, it also
	 * waits behind a pending requestSeal, which can hold the monitor up to 30 minutes.
	 */
	public synchronized Instant requestLastSeal() {
		AtomicReference<Instant> timestamp = new AtomicReference<>(Instant.now());
		Object lock = new Object();
		synchronized (lock) {
			connector.requestResponse("service.ness.seal.last", new Event(new Message("LastSeal")).ts(Instant.now()).toString(), s -> {
				synchronized (lock) {
					if (s != null) {
						// Instant.parse expects ISO-8601 text. A reply in another form throws
						// DateTimeParseException inside the callback before notify runs, so the
						// caller then waits the full 10 s and gets the default.
						timestamp.set(Instant.parse(s));
					}
					lock.notify();
				}
			});
			try {
				lock.wait(10000);
			} catch (InterruptedException e) {
				Logger.error(e);
			}
		}
		return timestamp.get();
	}

	/**
	 * These BiConsumer subtypes let the compiler choose the matching subscribe/unsubscribe
	 * overload from the consumer's type. The String argument each one receives is the channel
	 * name.
	 */
	public interface SessionEventConsumer extends BiConsumer<SessionEvent, String> {

	}

	public interface CesarProcessOperationConsumer extends BiConsumer<ProcessOperation, String> {

	}

	public interface ConsulprocessProcessStatusConsumer extends BiConsumer<ProcessStatus, String> {

	}

	public interface ConsulserverServerBootConsumer extends BiConsumer<ServerBoot, String> {

	}

	public interface ConsulserverServerStatusConsumer extends BiConsumer<ServerStatus, String> {

	}

	public interface ConsulprocessProcessLogConsumer extends BiConsumer<ProcessLog, String> {

	}

	public interface ConsulserverServerLogConsumer extends BiConsumer<ServerLog, String> {

	}

	public interface CesarInfrastructureOperationConsumer extends BiConsumer<InfrastructureOperation, String> {

	}

	public interface ConsulserverServerInfoConsumer extends BiConsumer<ServerInfo, String> {

	}

	/**
	 * Fluent settings for a BatchSession, where each setter returns this, e.g. new
	 * Config().eventsBufferSize(500_000).setsBufferSize(10_000). BatchSession reads the private
	 * fields directly, which Java allows within one top-level class.
	 */
	public static class Config {
		private int eventsBufferSize = 1_000_000;
		private int setsBufferSize = 1_000_000;
		private Scale scale = Scale.Day;
		public Config scale(Scale scale) {
			this.scale = scale;
			return this;
		}

		public Config eventsBufferSize(int eventsBufferSize) {
			this.eventsBufferSize = eventsBufferSize;
			return this;
		}
		public Config setsBufferSize(int setsBufferSize) {
			this.setsBufferSize = setsBufferSize;
			return this;
		}
	}

	/**
	 * Inner, non-static class: it needs an enclosing CesarTerminal, whose connector seal uses.
	 * Usual order is feed, optionally flush, then one push, since push closes both sessions.
	 */
	public class BatchSession {
		private final File temporalStage;
		private final SessionHandler sessionHandler;
		private final EventSession eventSession;
		private final SetSession setSession;
		private final Scale scale;

		public BatchSession(File temporalStage) {
			this(temporalStage, new Config());
		}

		/**
		 * Both the event and the set session are created up front in temporalStage, with buffer
		 * sizes from config. The scale is fixed here for feed(Event, String).
		 */
		public BatchSession(File temporalStage, Config config) {
			this.temporalStage = temporalStage;
			this.scale = config.scale;
			this.sessionHandler = new SessionHandler(temporalStage);
			this.eventSession = sessionHandler.createEventSession(config.eventsBufferSize);
			this.setSession = sessionHandler.createSetSession(config.setsBufferSize);
		}

		/**
		 * Stores the event in the tank chosen by tankOf, under a Timetag built from the event
		 * timestamp at the session's scale. feed never writes to setSession.
		 */
		public void feed(Event event, String split) {
			eventSession.put(tankOf(event, split), Timetag.of(event.ts(), scale), event);
		}

		/**
		 * The scale parameter shadows the field, so only this call uses the given granularity.
		 */
		public void feed(Event event, String split, Scale scale) {
			eventSession.put(tankOf(event, split), Timetag.of(event.ts(), scale), event);
		}

		/**
		 * Session events always go to the "Session" tank at Day scale, whatever the configured
		 * scale is.
		 */
		public void feed(SessionEvent event) {
			eventSession.put("Session", Timetag.of(event.ts(), Scale.Day), event);
		}

		/**
		 * Unlike push, this does not close the sessions.
		 */
		public void flush() {
			eventSession.flush();
			setSession.flush();
		}

		/**
		 * The event and set sessions are closed before the handler pushes the stage to
		 * dataHubStage. This variant does not rename the stage directory.
		 */
		public void push(File dataHubStage) {
			eventSession.close();
			setSession.close();
			sessionHandler.pushTo(dataHubStage);
		}

		/**
		 * Only files ending in ".session" are sent. The stage directory is then renamed with
		 * ".treated" added only when every upload succeeded, and the result of renameTo is
		 * not checked.
		 */
		public void push(String host, String user, String dataHubStageAbsolutePath) {
			eventSession.close();
			setSession.close();
			List<File> files = FS.allFilesIn(temporalStage, path -> path.getName().endsWith(".session")).collect(Collectors.toList());
			try {
				upload(files, host, user, dataHubStageAbsolutePath);
			} catch (IllegalStateException e) {
				Logger.error(e);
				return;
			}
			temporalStage.renameTo(new File(temporalStage.getParentFile(), temporalStage.getName() + ".treated"));
		}

		/**
		 * Works like requestSeal, but the Message also carries "stage" set to the stage
		 * directory's name. wait has no timeout, so the caller blocks until a reply arrives or the
		 * thread is interrupted. synchronized locks this BatchSession, not the terminal.
		 */
		public synchronized void seal() {
			Object lock = new Object();
			synchronized (lock) {
				CesarTerminal.this.connector.requestResponse("service.ness.seal", new Event(new Message("Seal").set("stage", temporalStage.getName())).ts(Instant.now()).toString(), s -> {
					synchronized (lock) {
						lock.notify();
					}
				});
				try {
					lock.wait();
				} catch (InterruptedException e) {
					Logger.error(e);
				}
			}
		}

		private void upload(List<File> sessions, String host, String user, String dataHubStageAbsolutePath) {
			try {
				// For example, user "ops", host "hub" and path "/stage" give "ops@hub:/stage",
				// which scp reads as a remote destination.
				String connectionChain = user + "@" + host + ":" + dataHubStageAbsolutePath;
				Logger.info("Uploading sessions to " + connectionChain + "...");
				for (File s : sessions) {
					// Files are copied one at a time. Each scp gets up to one hour; after that the
					// process is killed and the upload fails.
					Process process = new ProcessBuilder("scp", s.getAbsolutePath(), connectionChain).inheritIO().start();
					if (!process.waitFor(1, TimeUnit.HOURS)) {
						process.destroyForcibly();
						throw new IOException("scp timed out for " + s.getAbsolutePath());
					}
					// A nonzero exit also aborts the loop, so files after the failed one are not
					// sent, and files already copied are left on the remote.
					if (process.exitValue() != 0) throw new IOException("scp failed for " + s.getAbsolutePath());
				}
				Logger.info("sessions uploaded");
			} catch (IOException | InterruptedException e) {
				// Catching InterruptedException from waitFor clears the thread's interrupt flag.
				// Setting it again before wrapping lets code further up still see the interrupt.
				if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				throw new IllegalStateException(e);
			}
		}

		/**
		 * InfrastructureOperation and ProcessOperation map to their fixed channel names. Any other
		 * event is filed under its Message's type string.
		 */
		private String tankOf(Event event, String split) {
			if (event instanceof InfrastructureOperation) return "cesar.InfrastructureOperation";
			if (event instanceof ProcessOperation) return "cesar.ProcessOperation";
			return event.toMessage().type();
		}
	}

}
