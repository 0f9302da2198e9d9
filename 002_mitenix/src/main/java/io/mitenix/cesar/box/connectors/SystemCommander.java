/*
 * Queries and controls one graph system through a ConsulJMSAccessor addressed by the alias of the
 * server that owns the system's consul. It reads logs, status and available operations, and runs
 * an operation, start, stop, restart, debug or a parameter change. For log, status, start, stop,
 * restart, debug, operations and parameter, a JMSException is logged at SEVERE and returns null.
 * An interrupt returns whatever answer has already arrived, without logging. parameter also writes
 * the new value into the graph's latest deployment before contacting the consul.
 */
package io.mitenix.cesar.box.connectors;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;

/**
 * Every call follows the same pattern. It registers a callback, then waits up to 3000 ms. The callback
 * stores the answer and releases the waiting caller early. A null result means no consul or
 * no answer in time.
 */
public class SystemCommander {

	private static Logger logger = Logger.getGlobal();
	private Ness datalake;
	/**
	 * The fully qualified type avoids a clash with java.lang.System.
	 */
	private io.mitenix.cesar.graph.System system;

	public SystemCommander(Ness datalake, io.mitenix.cesar.graph.System system) {
		this.datalake = datalake;
		this.system = system;
	}

	public SystemLog log() {
		// An array element gives the callback lambda a writable slot, since captured locals must
		// be effectively final.
		final Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemLog(system.alias(), log -> {
				result[0] = log;
				latch.countDown();
			});
			// The await result is ignored. A callback that fires after the timeout writes into an
			// array that no one reads anymore.
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (SystemLog) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (SystemLog) result[0];
		}
	}

	public SystemStatus status() {
		final Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemStatus(system.alias(), status -> {
				result[0] = status;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (SystemStatus) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (SystemStatus) result[0];
		}
	}

	/**
	 * Targets the system named by the argument, not this commander's system, though the consul
	 * still comes from this commander's system.
	 */
	public OperationResult operation(String system, Operation operation) {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemOperation(system, operation, value -> {
				result[0] = value;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (OperationResult) result[0];
		} catch (JMSException | InterruptedException e) {
			// One catch serves both exceptions, but only a JMSException is logged. Unlike most
			// methods here, both cases return the stored result instead of a forced null.
			if (e instanceof JMSException) logger.log(Level.SEVERE, e.getMessage(), e);
			return (OperationResult) result[0];
		}
	}

	/**
	 * A new accessor is built on every call from the datalake's current session. A system without
	 * a consul gets null, which every caller turns into a null result.
	 */
	private ConsulJMSAccessor accessor() {
		if (system.consul() == null) return null;
		return new ConsulJMSAccessor(this.datalake.session(), system.consul().core$().ownerAs(Server.class).alias());
	}

	public Boolean start() {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.startSystem(system.alias(), (Boolean success) -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (Boolean) result[0];
		}
	}

	public Boolean stop() {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.stopSystem(system.alias(), (Boolean success) -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (Boolean) result[0];
		}
	}

	public Boolean restart() {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.restartSystem(system.alias(), (Boolean success) -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (Boolean) result[0];
		}
	}

	public Boolean debug() {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			// Sends the system's debugPort along with its alias.
			accessor.debugSystem(system.alias(), system.debugPort(), (Boolean success) -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (Boolean) result[0];
		}
	}

	public List<Operation> operations() {
		Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.systemOperations(system.alias(), value -> {
				result[0] = value;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			// The cast is unchecked, so list elements are not verified as Operation at runtime.
			return result[0] == null ? null : (List<Operation>) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (List<Operation>) result[0];
		}
	}

	public Boolean parameter(io.mitenix.cesar.graph.System system, String name, String value) {
		CountDownLatch latch = new CountDownLatch(1);
		Object[] result = {null};
		// The graph update uses the system passed as the argument and its last deployment. For
		// example, with three deployments it edits deployment 2.
		List<io.mitenix.cesar.graph.System.Deployment.Parameter> parameters = system.deployment(system.deploymentList().size() - 1).parameterList();
		// The first parameter with a matching name is taken. With no match, the graph is left
		// unchanged but the command is still sent.
		io.mitenix.cesar.graph.System.Deployment.Parameter parameter = parameters.stream().filter(p -> p.name$().equals(name)).findFirst().orElse(null);
		// The graph value changes before the consul is contacted. It stays changed even when there
		// is no accessor or no answer.
		if (parameter != null) parameter.value(value);
		ConsulJMSAccessor accessor = accessor();
		if (accessor == null) return null;
		try {
			// The alias comes from the argument system, while the accessor comes from the field's
			// consul.
			accessor.parameter(system.alias(), name, value, (success) -> {
				result[0] = success;
				latch.countDown();
			});
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (Boolean) result[0];
		} catch (JMSException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		} catch (InterruptedException e) {
			return (Boolean) result[0];
		}
	}
}
