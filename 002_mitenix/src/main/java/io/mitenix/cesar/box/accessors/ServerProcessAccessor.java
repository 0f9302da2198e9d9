/*
 * Runs commands on one deployed process through the JMS accessor of the server whose consul hosts
 * it, and blocks the calling thread until the reply comes. Each public method builds a fresh
 * accessor, registers a callback that stores the reply in a one-slot array and interrupts the
 * caller, then sleeps for a fixed time; the interrupt ends the sleep early. Both the normal and
 * the exception paths close the consumer and clear the thread's interrupt flag before returning
 * what was stored. A process without a consul makes every command return null without sending
 * anything.
 */
package io.mitenix.cesar.box.accessors;

import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.OperationResult;
import io.mitenix.cesar.datahub.events.Operations;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.graph.Server;
import io.mitenix.consul.ConsulJmsAccessor;

import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;

public class ServerProcessAccessor {
    private final JmsConnector connector;
    /**
     * Most commands send this process's identifier, and its consul picks the target server.
     */
    private final io.mitenix.cesar.graph.Process process;

    public ServerProcessAccessor(JmsConnector connector, io.mitenix.cesar.graph.Process process) {
        this.connector = connector;
        this.process = process;
    }

    /**
     * Asks for the process log and waits up to 20 seconds; returns null when no log arrived.
     */
    public ProcessLog log() {
        Object[] result = new Object[]{null};
        MessageConsumer consumer = null;
        try {
            // Captured here because the callback must interrupt this waiting thread, while
            // Thread.currentThread() inside the lambda could name the thread delivering the reply.
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.processLog(process.identifier(),
                    log -> {
                        result[0] = log;
                        thread.interrupt();
                    });
            // waits for the reply; the callback interrupts the sleep when it arrives
            Thread.sleep(20000);
            // After a full sleep the consumer is closed first so no later reply is taken.
            // Thread.interrupted() then clears an interrupt that landed between the end of the
            // sleep and the close, so it does not surface in the caller's next blocking call.
            consumer.close();
            Thread.interrupted();
            return result[0] == null ? null : (ProcessLog) result[0];
        } catch (JMSException | InterruptedException e) {
            // A failure while closing is ignored so the stored reply is still returned.
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            // Clears any interrupt still pending, because here an interrupt only signals a reply
            // and must not leak to the caller.
            Thread.interrupted();
            return (ProcessLog) result[0];
        }
    }

    /**
     * Same wait as log(), for the process status.
     */
    public ProcessStatus status() {
        Object[] result = new Object[]{null};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.processStatus(process.identifier(), status -> {
                result[0] = status;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0] == null ? null : (ProcessStatus) result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return (ProcessStatus) result[0];
        }
    }

    /**
     * Waits up to two minutes (120000 ms), longer than the 20 seconds of the other commands. The
     * operation is sent as given, with no process identifier added.
     */
    public OperationResult operation(Operations.Operation operation) {
        Object[] result = new Object[]{null};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.processOperation(operation, value -> {
                result[0] = value;
                thread.interrupt();
            });
            Thread.sleep(120000);
            consumer.close();
            Thread.interrupted();
            return result[0] == null ? null : (OperationResult) result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return (OperationResult) result[0];
        }
    }

    /**
     * Builds a new accessor on each call, addressed by the name of the Server owning the process's
     * consul. Returns null when the process has no consul, and every caller turns that into a null
     * result.
     */
    private ConsulJmsAccessor accessor() {
        if (this.process.consul() == null) return null;
        return new ConsulJmsAccessor(connector.session(), this.process.consul().core$().ownerAs(Server.class).name$());
    }

    /**
     * Returns the reply's true or false, false when no reply came within 20 seconds, and null when
     * the process has no consul.
     */
    public Boolean start() {
        Boolean[] result = new Boolean[]{false};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.startProcess(process.identifier(), success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }

    /**
     * Same result rules as start().
     */
    public Boolean stop() {
        Boolean[] result = new Boolean[]{false};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.stopProcess(process.identifier(), success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }

    /**
     * Same result rules as start().
     */
    public Boolean restart() {
        Boolean[] result = new Boolean[]{false};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.restartProcess(process.identifier(), success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }

    /**
     * Same result rules as start().
     */
    public Boolean debug() {
        Boolean[] result = new Boolean[]{false};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            // Sends the process's debug port along with its identifier.
            consumer = accessor.debugProcess(process.identifier(), process.debugPort(), success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }

    /**
     * Same result rules as start().
     */
    public Boolean retract() {
        Boolean[] result = new Boolean[]{false};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.retract(process.identifier(), success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }

    /**
     * Asks for the process's operations list and returns null if none arrived within 20 seconds.
     */
    public List<Operations.Operation> operations() {
        Object[] result = new Object[]{null};
        MessageConsumer consumer = null;
        try {
            Thread thread = Thread.currentThread();
            ConsulJmsAccessor accessor = accessor();
            if (accessor == null) return null;
            consumer = accessor.processOperations(process.identifier(), value -> {
                result[0] = value;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0] == null ? null : (List<Operations.Operation>) result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return (List<Operations.Operation>) result[0];
        }
    }

    /**
     * Sets a parameter both in the local model and on the server. The process argument, not the
     * field, supplies the identifier and the deployment, while the target server still comes from
     * the field's consul.
     */
    public Boolean parameter(io.mitenix.cesar.graph.Process process, String name, String value) {
        Thread thread = Thread.currentThread();
        Boolean[] result = new Boolean[]{false};
        // Only the last deployment in the list is touched, and only the first parameter with a
        // matching name. A name not found leaves the model unchanged, but the value is still sent.
        List<io.mitenix.cesar.graph.Process.Deployment.Parameter> parameters = process.deployment(process.deploymentList().size() - 1).parameterList();
        io.mitenix.cesar.graph.Process.Deployment.Parameter parameter = parameters.stream().filter(p -> p.name$().equals(name)).findFirst().orElse(null);
        // The local value changes before the request goes out, so it stays changed even with no
        // consul, no reply or a JMS failure.
        if (parameter != null) parameter.value(value);
        ConsulJmsAccessor accessor = accessor();
        if (accessor == null) return null;
        MessageConsumer consumer = null;
        try {
            consumer = accessor.parameter(process.identifier(), name, value, success -> {
                result[0] = success;
                thread.interrupt();
            });
            Thread.sleep(20000);
            consumer.close();
            Thread.interrupted();
            return result[0];
        } catch (JMSException | InterruptedException e) {
            if (consumer != null) try {
                consumer.close();
            } catch (JMSException ignored) {
            }
            Thread.interrupted();
            return result[0];
        }
    }
}
