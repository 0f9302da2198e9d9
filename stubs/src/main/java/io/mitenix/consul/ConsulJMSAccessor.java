// Stand-in for the consul agent's older client (io.mitenix.consul.ConsulJMSAccessor), which commanded the
// systems of a project on one server: each request hands on to the present client, ConsulJmsAccessor, for the
// process of the system's id (the agent knows processes by id, not by project), and its answer is read
// back into the older schemas.
package io.mitenix.consul;

import io.mitenix.alexandria.message.Message;
import io.mitenix.cesar.datahub.events.Operations;
import io.mitenix.consul.schemas.Operation;
import io.mitenix.consul.schemas.OperationResult;
import io.mitenix.consul.schemas.SystemLog;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.alexandria.Inl;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class ConsulJMSAccessor {
	private final ConsulJmsAccessor accessor;

	public ConsulJMSAccessor(Session session, String serverId) {
		this.accessor = new ConsulJmsAccessor(session, serverId);
	}

	public MessageConsumer systemLog(String project, String id, Consumer<SystemLog> callback) throws JMSException {
		return accessor.processLog(id, log -> callback.accept(Inl.deserialize(log.toMessage().set("project", project).toString()).next(SystemLog.class)));
	}

	public MessageConsumer systemStatus(String project, String id, Consumer<SystemStatus> callback) throws JMSException {
		return accessor.processStatus(id, status -> callback.accept(Inl.deserialize(new Message("SystemStatus").set("project", project).set("id", id)
				.set("serverID", status.serverId()).set("started", status.running()).set("cpu", status.cpu()).set("memory", status.memory())
				.set("threads", status.threads()).set("ts", status.ts()).toString()).next(SystemStatus.class)));
	}

	public MessageConsumer systemOperations(String project, String id, Consumer<List<Operation>> callback) throws JMSException {
		return accessor.processOperations(id, operations -> callback.accept(operations.stream().map(o -> Inl.deserialize(new Message("Operation")
				.set("name", o.returnType() + " " + o.name() + "(" + String.join(", ", o.parameters()) + ")")
				.set("description", o.description()).toString()).next(Operation.class)).collect(Collectors.toList())));
	}

	/**
	 * The operation is named by its signature, e.g. "String greet(int x)".
	 */
	public MessageConsumer systemOperation(String project, String id, Operation operation, Consumer<OperationResult> callback) throws JMSException {
		String name = operation.name().contains("(") ? operation.name().substring(0, operation.name().indexOf('(')).trim() : operation.name();
		return accessor.processOperation(new Operations.Operation().processId(id).name(name.substring(name.lastIndexOf(' ') + 1)),
				result -> callback.accept(Inl.deserialize(result.toString()).next(OperationResult.class)));
	}

	public MessageConsumer startSystem(String project, String id, Consumer<Boolean> callback) throws JMSException {
		return accessor.startProcess(id, callback::accept);
	}

	public MessageConsumer stopSystem(String project, String id, Consumer<Boolean> callback) throws JMSException {
		return accessor.stopProcess(id, callback::accept);
	}

	public MessageConsumer restartSystem(String project, String id, Consumer<Boolean> callback) throws JMSException {
		return accessor.restartProcess(id, callback::accept);
	}

	public MessageConsumer debugSystem(String project, String id, Integer port, Consumer<Boolean> callback) throws JMSException {
		return accessor.debugProcess(id, port, callback::accept);
	}

	public MessageConsumer parameter(String project, String id, String name, String value, Consumer<Boolean> callback) throws JMSException {
		return accessor.parameter(id, name, value, callback::accept);
	}
}
