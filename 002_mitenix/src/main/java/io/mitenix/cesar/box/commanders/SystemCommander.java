/*
 * Sends control requests for one system to the consul of the server that hosts it and waits for
 * each reply. Every public method builds a fresh JMS accessor and registers a callback that stores
 * the reply in a one-slot array and releases a latch. It then waits up to five seconds and returns
 * whatever the slot holds. A late reply therefore reads as null, or as false for start, stop,
 * restart and debug. Null is also returned when the system has no consul or a JMS error occurs.
 */
package io.mitenix.cesar.box.commanders;

import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.consul.ConsulJMSAccessor;
import io.mitenix.consul.schemas.Operation;
import io.mitenix.consul.schemas.OperationResult;
import io.mitenix.consul.schemas.SystemLog;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.datalake.Ness;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;

import org.apache.log4j.Logger;

public class SystemCommander {
	private static final Logger logger = Logger.getRootLogger();
	private final Ness datalake;
	private final io.mitenix.cesar.graph.System system;
	private final Project project;


	public SystemCommander(Ness datalake, io.mitenix.cesar.graph.System system) {
		this.datalake = datalake;
		this.system = system;
		// The project is taken from the system's owner once, here, and its name is sent with every
		// request.
		this.project = system.core$().ownerAs(Project.class);
	}

	public SystemLog log() {
		// A one-element array lets the callback store the reply, because locals captured by a
		// lambda must be effectively final.
		Object[] result = new Object[]{null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemLog(project.name$(), system.label(), m -> {
				result[0] = m;
				latch.countDown();
			});
			// The result of await is ignored, so a timeout simply falls through and reads the slot
			// as it stands.
			latch.await(5000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (SystemLog) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			return (SystemLog) result[0];
		}
	}

	public SystemStatus status() {
		Object[] result = new Object[]{null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemStatus(project.name$(), system.label(), m -> {
				result[0] = m;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (SystemStatus) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			return (SystemStatus) result[0];
		}
	}

	/**
	 * Works like log and status, but also closes the reply consumer once the wait ends, on both
	 * the normal and the error paths.
	 */
	public OperationResult operation(Operation operation) {
		Object[] result = new Object[]{null};
		MessageConsumer consumer = null;
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			consumer = accessor.systemOperation(project.name$(), system.label(), operation, m -> {
				result[0] = m;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			consumer.close();
			return result[0] == null ? null : (OperationResult) result[0];
		} catch (JMSException | InterruptedException e) {
			if (e instanceof JMSException) logger.error(e.getMessage(), e);
			if (consumer != null) try {
				consumer.close();
			} catch (JMSException ignored1) {
			}
			return (OperationResult) result[0];
		}
	}

	private ConsulJMSAccessor accessor() {
		// Without a consul there is no server to address, so every caller returns null.
		if (system.consul() == null) return null;
		// A new accessor is built on every call from the datalake session and the name of the
		// server that owns the consul node.
		return new ConsulJMSAccessor(datalake.session(), ((Server) system.consul().core$().ownerAs(Server.class)).name$());
	}

	public Boolean start() {
		// The slot starts at false, so a start that times out reports false rather than null.
		Object[] result = new Object[]{false};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.startSystem(project.name$(), system.label(), b -> {
				result[0] = b;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			return (Boolean) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			return (Boolean) result[0];
		}
	}

	public Boolean stop() {
		Object[] result = new Object[]{false};
		MessageConsumer consumer = null;
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			consumer = accessor.stopSystem(project.name$(), system.label(), b -> {
				result[0] = b;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			// The reply consumer is closed after the wait so it stops listening for this request.
			consumer.close();
			return (Boolean) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			// The consumer is assigned before await can be interrupted, so it is not null here.
			try {
				consumer.close();
			} catch (JMSException ignored1) {
			}
			return (Boolean) result[0];
		}
	}

	public Boolean restart() {
		Object[] result = new Object[]{false};
		MessageConsumer consumer = null;
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			consumer = accessor.restartSystem(project.name$(), system.label(), b -> {
				result[0] = b;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			consumer.close();
			return (Boolean) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			try {
				consumer.close();
			} catch (JMSException ignored1) {
			}
			return (Boolean) result[0];
		}
	}

	public Boolean debug() {
		Object[] result = new Object[]{false};
		MessageConsumer consumer = null;
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			// Debug also sends the system's debug port with the request.
			consumer = accessor.debugSystem(project.name$(), system.label(), system.debugPort(), b -> {
				result[0] = b;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			consumer.close();
			return (Boolean) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			try {
				consumer.close();
			} catch (JMSException ignored1) {
			}
			return (Boolean) result[0];
		}
	}

	public List<Operation> operations() {
		Object[] result = new Object[]{null};
		MessageConsumer consumer = null;
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			consumer = accessor.systemOperations(project.name$(), system.label(), m -> {
				result[0] = m;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			consumer.close();
			// The cast is unchecked; the reply is assumed to be a list of operations.
			return result[0] == null ? null : (List<Operation>) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			try {
				consumer.close();
			} catch (JMSException ignored1) {
			}
			return (List<Operation>) result[0];
		}
	}

	/**
	 * The system argument hides the field, so both the graph update and the label sent use the
	 * argument, while the project name still comes from the field's project.
	 */
	public Boolean parameter(io.mitenix.cesar.graph.System system, String name, String value) {
		CountDownLatch latch = new CountDownLatch(1);
		Object[] result = new Object[]{null};
		// The latest deployment is the last in the list; for example, with three deployments,
		// index 2 is used.
		List<AbstractSystem.Deployment.Parameter> parameters = system.deployment(system.deploymentList().size() - 1).parameterList();
		AbstractSystem.Deployment.Parameter parameter = parameters.stream().filter(p -> p.name$().equals(name)).findFirst().orElse(null);
		// The value is changed in the graph before the request is sent, so it stays changed even
		// if the consul never confirms. An unknown name is skipped locally but is still sent.
		if (parameter != null)
			parameter.value(value);
		ConsulJMSAccessor accessor = accessor();
		if (accessor == null) return null;
		try {
			accessor.parameter(project.name$(), system.label(), name, value, success -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(5000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.error(e.getMessage(), e);
			return null;
		} catch (InterruptedException ignored) {
			return (Boolean) result[0];
		}
	}
}
