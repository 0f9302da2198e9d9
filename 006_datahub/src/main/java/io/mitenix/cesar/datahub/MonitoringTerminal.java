/*
 * Connects monitoring code to a Connector through three paths. Outgoing events are sent on named
 * channels such as "Session", "Anomaly" and "Notification". Incoming events reach typed consumers
 * through Consumer<Event> adapters, stored per consumer so they can later be detached. Seal
 * requests block the caller until the service replies or a timeout passes. BatchSession buffers
 * events into local session files through a SessionHandler, then either hands them to a stage
 * directory or copies them with scp. Config carries the buffer sizes and the default time scale
 * that BatchSession reads when it is built.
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
import io.mitenix.cesar.datahub.events.Anomaly;
import io.mitenix.cesar.datahub.events.Notification;
import io.mitenix.cesar.datahub.events.process.Log;
import io.mitenix.cesar.datahub.events.server.Boot;
import io.mitenix.cesar.datahub.events.server.Info;
import io.mitenix.cesar.datahub.events.server.Status;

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

public class MonitoringTerminal {


    private final Connector connector;
    /**
     * Maps each consumer the caller passed in to the adapters built for it, so unsubscribe can
     * find what to detach. A plain HashMap is used with no locking here, so subscribe and
     * unsubscribe calls from several threads are not coordinated by this class.
     */
    private final Map<BiConsumer<?, String>, List<Consumer<Event>>> consumers = new HashMap<>();
    public static String[] subscriptionChannels = new String[0];

    public MonitoringTerminal(Connector connector) {
        this.connector = connector;
    }

    /**
     * Picks the typed publish overload from the runtime class of the message; an object that is
     * neither an Anomaly nor a Notification is sent nowhere, and the split argument plays no part
     * in the choice.
     */
    public void publish(Object message, String split) {
        if (message instanceof io.mitenix.cesar.datahub.events.Anomaly) {
            this.publish((io.mitenix.cesar.datahub.events.Anomaly) message);
        }
        if (message instanceof io.mitenix.cesar.datahub.events.Notification) {
            this.publish((io.mitenix.cesar.datahub.events.Notification) message);
        }

    }

    /**
     * Each call builds a new Datalake and a new BatchSession on the given stage; nothing is
     * cached, so two calls with the same directory give two independent objects.
     */
    public Datalake datalake(File stage) {
        return new Datalake(stage);
    }

    public BatchSession batch(File stage) {
        return new BatchSession(stage);
    }

    public BatchSession batch(File stage, Config config) {
        return new BatchSession(stage, config);
    }

    public interface SessionEventConsumer extends BiConsumer<SessionEvent, String> {}
    public void publish(SessionEvent sessionEvent) {
        connector.sendEvent("Session", sessionEvent);
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.SessionEventConsumer onEventReceived) {
        // The adapter rebuilds a SessionEvent from the raw event's message and always tags it
        // "Session". Unlike the other adapters in this class it has no try/catch, so an exception
        // thrown by the consumer goes back into the connector's delivery code instead of to
        // Logger.error.
        consumers.put(onEventReceived, List.of(e -> onEventReceived.accept(new SessionEvent(e.toMessage()), "Session")));
        connector.attachListener("Session", consumers.get(onEventReceived).get(0));
    }

    public interface AnomalyConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.Anomaly, String> {}

    public void publish(io.mitenix.cesar.datahub.events.Anomaly anomaly) {
        connector.sendEvent("Anomaly", anomaly);
    }

    public void publish(io.mitenix.cesar.datahub.events.Notification notification) {
        connector.sendEvent("Notification", notification);
    }

    /**
     * Wraps the consumer so each raw event becomes a Log before delivery, and any Throwable it
     * throws is logged rather than passed back to the connector. The subscriberId and, in the next
     * overload, the filter are passed to the connector unchanged. Subscribing the same consumer
     * again replaces its map entry, so only the newest adapter can be detached later.
     */
    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ProcessLogConsumer onEventReceived, String subscriberId) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.process.Log(e), "process.Log");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("process.Log", subscriberId, consumers.get(onEventReceived).get(0));
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ProcessLogConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.process.Log(e), "process.Log");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("process.Log", subscriberId, consumers.get(onEventReceived).get(0), filter);
    }

    public interface ProcessLogConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.process.Log, String> {}

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ProcessLogConsumer onEventReceived) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.process.Log(e), "process.Log");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("process.Log", consumers.get(onEventReceived).get(0));
    }

    /**
     * The consumer must have been subscribed through this terminal first; otherwise get returns
     * null and forEach throws NullPointerException. The map entry stays in place after detaching,
     * so a second unsubscribe detaches the same adapter again.
     */
    public void unsubscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ProcessLogConsumer onEventReceived) {
        consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
    }

    /**
     * Same pattern as the Log subscriptions: each raw event is turned into an Anomaly before the
     * consumer sees it, and failures inside the consumer are logged rather than thrown back.
     */
    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.AnomalyConsumer onEventReceived, String subscriberId) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.Anomaly(e), "Anomaly");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("Anomaly", subscriberId, consumers.get(onEventReceived).get(0));
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.AnomalyConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.Anomaly(e), "Anomaly");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("Anomaly", subscriberId, consumers.get(onEventReceived).get(0), filter);
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.AnomalyConsumer onEventReceived) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.Anomaly(e), "Anomaly");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("Anomaly", consumers.get(onEventReceived).get(0));
    }

    public void unsubscribe(io.mitenix.cesar.datahub.MonitoringTerminal.AnomalyConsumer onEventReceived) {
        consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
    }

    public interface NotificationConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.Notification, String> {}

    /**
     * Boot subscriptions follow the same three shapes: no subscriber id, with a subscriber id, and
     * with a subscriber id plus an Instant filter.
     */
    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerBootConsumer onEventReceived, String subscriberId) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Boot(e), "server.Boot");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Boot", subscriberId, consumers.get(onEventReceived).get(0));
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerBootConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Boot(e), "server.Boot");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Boot", subscriberId, consumers.get(onEventReceived).get(0), filter);
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerBootConsumer onEventReceived) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Boot(e), "server.Boot");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Boot", consumers.get(onEventReceived).get(0));
    }

    public void unsubscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerBootConsumer onEventReceived) {
        consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
    }

    public interface ServerStatusConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.server.Status, String> {}

    public interface ServerBootConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.server.Boot, String> {}

    /**
     * Info subscriptions build a server Info from each raw event and record one adapter per
     * consumer, which unsubscribe then detaches.
     */
    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerInfoConsumer onEventReceived, String subscriberId) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Info(e), "server.Info");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Info", subscriberId, consumers.get(onEventReceived).get(0));
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerInfoConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Info(e), "server.Info");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Info", subscriberId, consumers.get(onEventReceived).get(0), filter);
    }

    public interface ServerInfoConsumer extends BiConsumer<io.mitenix.cesar.datahub.events.server.Info, String> {}

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerInfoConsumer onEventReceived) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Info(e), "server.Info");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Info", consumers.get(onEventReceived).get(0));
    }

    public void unsubscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerInfoConsumer onEventReceived) {
        consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
    }

    /**
     * Status subscriptions build a server Status from each raw event before delivery.
     */
    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerStatusConsumer onEventReceived, String subscriberId) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Status(e), "server.Status");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Status", subscriberId, consumers.get(onEventReceived).get(0));
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerStatusConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Status(e), "server.Status");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Status", subscriberId, consumers.get(onEventReceived).get(0), filter);
    }

    public void subscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerStatusConsumer onEventReceived) {
        consumers.put(onEventReceived, List.of(e -> {
            try {
                onEventReceived.accept(new io.mitenix.cesar.datahub.events.server.Status(e), "server.Status");
            } catch (Throwable ex) {
                Logger.error(ex);
            }
        }));
        connector.attachListener("server.Status", consumers.get(onEventReceived).get(0));
    }

    public void unsubscribe(io.mitenix.cesar.datahub.MonitoringTerminal.ServerStatusConsumer onEventReceived) {
        consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
    }

    /**
     * Holding a per-request lock before sending the request means the reply callback, which also
     * needs that lock, cannot call notify until wait has released it, so a fast reply is never
     * lost. Each request has its own lock, so a reply wakes only the thread that sent it.
     */
    public synchronized void requestSeal() {
        Object lock = new Object();
        synchronized (lock) {
            // The request body is an Event carrying a "Seal" message, stamped with the current
            // time and serialised with toString. The reply text is ignored; the callback only
            // wakes the waiting thread. Because the method is synchronized, a second seal request
            // from the same terminal waits until the first one returns.
            connector.requestResponse("service.ness.seal", new Event(new Message("Seal"))
                    .ts(Instant.now()).toString(), s -> {
                synchronized (lock) {
                    lock.notify();
                }
            });
            try {
                // waits up to 30 minutes for the seal response
                lock.wait(60 * 30 * 1000);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is only logged, so the method returns as if
                // the seal had been answered.
                Logger.error(e);
            }
        }

    }

    public synchronized Instant requestLastSeal() {
        // Starts as the time of the call, so the method returns that value when no reply arrives
        // within 10 seconds or the reply is null.
        AtomicReference<Instant> timestamp = new AtomicReference<>(Instant.now());
        Object lock = new Object();
        synchronized (lock) {
            connector.requestResponse("service.ness.seal.last", new Event(new Message("LastSeal"))
                    .ts(Instant.now()).toString(), s -> {
                synchronized (lock) {
                    // Instant.parse expects ISO-8601 text; if the reply does not parse, the
                    // exception is thrown before notify and the caller waits out the full 10
                    // seconds.
                    if (s != null) timestamp.set(Instant.parse(s));
                    lock.notify();
                }
            });
            try {
                lock.wait(1000 * 10);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }
        return timestamp.get();
    }

    /**
     * An inner, non-static class, so each BatchSession belongs to the MonitoringTerminal that
     * created it and uses that terminal's connector in seal. Expected order: feed and flush as
     * needed, then one push, with seal called when the service should close the stage.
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
         * Both sessions are created at construction with the sizes from config, so the stage
         * directory must be usable for the SessionHandler before anything is fed. The config scale
         * becomes the default for feed without an explicit scale.
         */
        public BatchSession(File temporalStage, Config config) {
            this.temporalStage = temporalStage;
            this.scale = config.scale;
            this.sessionHandler = new SessionHandler(temporalStage);
            this.eventSession = sessionHandler.createEventSession(config.eventsBufferSize);
            this.setSession = sessionHandler.createSetSession(config.setsBufferSize);
        }

        public void feed(Event event, String partition) {
            // The event's timestamp is bucketed by the session's default scale; with the default
            // Day scale, all events of one day and tank share a Timetag.
            this.eventSession.put(tankOf(event, partition), Timetag.of(event.ts(), scale), event);
        }
        public void feed(Event event, String partition, Scale scale) {
            // The scale parameter shadows the field, so this overload buckets by the caller's
            // scale and leaves the session default untouched.
            this.eventSession.put(tankOf(event, partition), Timetag.of(event.ts(), scale), event);
        }

        public void feed(SessionEvent sessionEvent) {
            // Session events always go to the "Session" tank at day granularity, whatever scale
            // the session was configured with.
            this.eventSession.put("Session", Timetag.of(sessionEvent.ts(), Scale.Day), sessionEvent);
        }

        public void flush() {
            // Event buffers are flushed before set buffers; both sessions stay open, so feeding
            // may continue afterwards.
            this.eventSession.flush();
            this.setSession.flush();
        }

        public void push(File stage) {
            // Closing both sessions before pushTo makes sure their buffered contents are written
            // before the handler moves them to the stage.
            eventSession.close();
            setSession.close();
            sessionHandler.pushTo(stage);
        }

        public void push(String datahubIp, String user, String datahubStageAbsolutePath) {
            eventSession.close();
            setSession.close();
            // Only files whose names end in ".session" are copied; other files under the temporal
            // stage are left where they are.
            List<File> files = FS.allFilesIn(temporalStage, p->p.getName().endsWith(".session")).collect(Collectors.toList());
            upload(files, datahubIp, user, datahubStageAbsolutePath);
            // Runs only when upload returns normally; upload throws when a copy fails, times out
            // or is interrupted. The stage becomes "<name>.treated" in the same parent
            // directory, and the boolean result of renameTo is ignored.
            temporalStage.renameTo(new File(temporalStage.getParentFile(), temporalStage.getName() + ".treated"));
        }

        public synchronized void seal() {
            Object lock = new Object();
            synchronized (lock) {
                // Unlike the outer requestSeal, the message names the stage directory in its
                // "stage" field, and wait has no timeout, so the caller blocks until a reply
                // arrives or the thread is interrupted.
                connector.requestResponse("service.ness.seal", new Event(new Message("Seal").set("stage", temporalStage.getName()))
                        .ts(Instant.now()).toString(), s -> {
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

        /**
         * Copies files one at a time, one scp process per file, with I/O inherited from this JVM.
         * Each copy is given up to one hour; a process that runs longer is killed, and a failed or
         * timed-out copy makes this method throw.
         */
        private void upload(List<File> sessions, String datahub, String user, String stagePath) {
            try {
                // Builds an scp target of the form user@host:path; for example, user "u", host
                // "hub" and path "/stage" give "u@hub:/stage".
                String connectionChain = user + "@" + datahub + ":" + stagePath;
                Logger.info("Uploading sessions to " + connectionChain + "...");
                for (File s : sessions) {
                    Process process = new ProcessBuilder("scp", s.getAbsolutePath(), connectionChain).inheritIO().start();
                    // waitFor returns false when the hour runs out; the process is then killed
                    // before the exception so it does not keep running unobserved.
                    if (!process.waitFor(1, TimeUnit.HOURS)) {
                        process.destroyForcibly();
                        throw new IOException("scp timed out for " + s.getName());
                    }
                    if (process.exitValue() != 0) throw new IOException("scp failed for " + s.getName());
                }
                Logger.info("sessions uploaded");
            } catch (IOException | InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers further up can still see it. Both kinds of failure are then rethrown as
                // one unchecked exception.
                if (e instanceof InterruptedException) Thread.currentThread().interrupt();
                throw new IllegalStateException("Upload of sessions failed", e);
            }
        }

        /**
         * Anomaly and Notification events go to fixed tank names that match their publish
         * channels; every other event uses its message type as the tank name.
         */
        private String tankOf(Event event, String partition) {
            if (event instanceof io.mitenix.cesar.datahub.events.Anomaly)
                return "Anomaly";
            if (event instanceof io.mitenix.cesar.datahub.events.Notification)
                return "Notification";
            return event.toMessage().type();
        }

    }

    /**
     * Defaults are one million entries for each buffer and a Day scale. Each setter returns this
     * so calls can be chained, for example new Config().scale(s).eventsBufferSize(500). Values are
     * not checked here; zero or negative sizes reach the SessionHandler unchanged.
     */
    public static class Config {
        private int eventsBufferSize = 1000000;
        private int setsBufferSize = 1000000;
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
}
