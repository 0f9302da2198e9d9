/*
 * Sends control requests to one server's queues over a JMS session and hands each reply to a typed
 * callback. Every public request method follows the same steps. It creates a temporary reply queue
 * and attaches a consumer whose listener is the callback. It then builds a text message naming
 * that queue as reply-to, with a random correlation ID, fills in the body and sends it to a queue
 * named after the server id. Finally it closes the producer and returns the consumer. The nested
 * response interfaces turn the reply text into a value before calling back.
 */
package io.mitenix.consul;

import io.mitenix.alexandria.jms.QueueProducer;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.DeployResult;
import io.mitenix.cesar.datahub.events.OperationResult;
import io.mitenix.cesar.datahub.events.Operations;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;

import java.util.List;
import java.util.Random;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import java.util.concurrent.ThreadLocalRandom;

public class ConsulJmsAccessor {

	/**
	 * Every temporary queue, consumer, message and producer here comes from this one session, and
	 * a JMS session is meant for one thread at a time, so requests on one accessor should not
	 * overlap across threads.
	 */
	private final Session session;
	/**
	 * Substituted into each queue name, e.g. serverid "s1" makes the status request go to
	 * "service.consul.s1.status".
	 */
	private final String serverid;

	public ConsulJmsAccessor(Session session, String serverid) {
		this.session = session;
		this.serverid = serverid;
	}

	/**
	 * Sends a request with no body; StatusResponse parses the reply text into a ServerStatus.
	 */
	public MessageConsumer status(StatusResponse callback) throws JMSException {
		// A fresh temporary queue per request keeps each reply apart from the replies to other
		// requests.
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		// The listener is attached before the request is sent, so the reply is handled as soon as
		// it reaches the queue.
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		// String.replace swaps every "{serverId}" occurrence, and a null serverid makes it throw
		// NullPointerException here, before anything is sent.
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.status".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		// Reached only after a successful send; on failure produce has already closed the producer
		// and rethrown.
		producer.close();

		// Nothing here closes the consumer after a successful send, so the caller keeps it to
		// receive the reply and closes it afterwards.
		return consumer;
	}


	/**
	 * Like status, the reboot request carries no body; RebootResponse turns the reply text into a
	 * Boolean.
	 */
	public MessageConsumer reboot(RebootResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.reboot".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	/**
	 * The body is the Deploy's own message form as text; a null deploy throws NullPointerException
	 * at that step, before the producer is created.
	 */
	public MessageConsumer deploy(Deploy deploy, DeployResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(deploy.toMessage().toString());
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.deploy".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}


	/**
	 * The body names only the process: a "Retract" message with a processId field, in the text
	 * form Message.toString gives.
	 */
	public MessageConsumer retract(String processId, RetractResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("Retract", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.retract".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}


	/**
	 * Another request with no body, sent to the server's upgrade queue.
	 */
	public MessageConsumer upgrade(UpgradeResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.upgrade".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	public MessageConsumer startProcess(String processId, StartProcessResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("StartProcess", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.startProcess".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	public MessageConsumer stopProcess(String processId, StopProcessResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("StopProcess", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.stopProcess".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	/**
	 * Unlike the other single-process requests, this body also carries the port, filled in by
	 * fillDebugProcess.
	 */
	public MessageConsumer debugProcess(String processId, Integer port, DebugProcessResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		fillDebugProcess(message, processId, port);
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.debugProcess".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	/**
	 * Writes a "DebugProcess" message holding processId and port as the request body.
	 */
	private void fillDebugProcess(TextMessage message, String processId, Integer port) throws JMSException {
		Message debugProcess = new Message("DebugProcess").set("processId", processId).set("port", port);
		message.setText(debugProcess.toString());
	}

	public MessageConsumer restartProcess(String processId, RestartProcessResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("RestartProcess", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.restartProcess".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	public MessageConsumer resetProcess(String processId, ResetProcessResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("ResetProcess", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.resetProcess".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}


	/**
	 * Sends one name/value setting for a process; fillParameter puts processId, name and value
	 * into a single "Parameter" message.
	 */
	public MessageConsumer parameter(String processId, String name, String value, ParameterResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		fillParameter(message, processId, name, value);
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.parameter".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	private void fillParameter(TextMessage message, String processId, String name, String value) throws JMSException {
		Message parameter = new Message("Parameter").set("processId", processId).set("name", name).set("value", value);
		message.setText(parameter.toString());
	}

	/**
	 * ProcessStatusResponse parses the reply into a ProcessStatus.
	 */
	public MessageConsumer processStatus(String processId, ProcessStatusResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("ProcessStatus", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.processStatus".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	public MessageConsumer processLog(String processId, ProcessLogResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("ProcessLog", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.processLog".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	/**
	 * Builds the body for requests that need only a process id: a Message of the given type with a
	 * single processId field, as text.
	 */
	private String messageFor(String type, String processId) {
		return new Message(type).set("processId", processId).toString();
	}

	/**
	 * The body comes from the operation itself, and the queue suffix is "operate" rather than the
	 * method name.
	 */
	public MessageConsumer processOperation(Operations.Operation operation, ProcessOperationResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(operation.toMessage().toString());
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.operate".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}


	/**
	 * Asks the server's "operations" queue which operations a process offers;
	 * ProcessOperationsResponse turns the reply into a list.
	 */
	public MessageConsumer processOperations(String processId, ProcessOperationsResponse callback) throws JMSException {
		Destination dest = session.createTemporaryQueue();
		MessageConsumer consumer = session.createConsumer(dest);
		consumer.setMessageListener(callback);

		TextMessage message = createMessage(dest);
		message.setText(messageFor("processOperations", processId));
		QueueProducer producer = new QueueProducer(session, "service.consul.{serverId}.operations".replace("{serverId}", serverid));
		produce(producer, message, consumer, dest);
		producer.close();

		return consumer;
	}

	/**
	 * Sends the request; when it cannot be sent, the reply consumer and its temporary queue are
	 * released before the failure is passed on.
	 */
	private void produce(QueueProducer producer, TextMessage message, MessageConsumer consumer, Destination dest) throws JMSException {
		// Catching Exception lets the cleanup run for any failure, and Java's precise rethrow
		// keeps the declared throws JMSException valid.
		try {
			producer.produce(message);
		} catch (Exception e) {
			producer.close();
			// The consumer is closed before the queue is deleted, since JMS refuses to delete a
			// temporary queue that still has a receiver. The cast holds because every caller
			// passes a queue from createTemporaryQueue.
			consumer.close();
			((TemporaryQueue) dest).delete();
			// The original failure is passed on, so the caller never gets a consumer for a request
			// that was not sent, and the caller's own producer.close is skipped.
			throw e;
		}
	}

	/**
	 * Sets only the reply-to queue and a fresh correlation ID; each request method sets the body
	 * afterwards, and status, reboot and upgrade leave it empty.
	 */
	private TextMessage createMessage(Destination dest) throws JMSException {
		TextMessage message = session.createTextMessage();
		message.setJMSReplyTo(dest);
		message.setJMSCorrelationID(createRandomString());
		return message;
	}

	/**
	 * Makes a correlation ID from one random 64-bit value written as unsigned hex without leading
	 * zeros: 255 gives "ff" and -1 gives "ffffffffffffffff", so IDs are 1 to 16 characters long.
	 */
	private static String createRandomString() {
		// ThreadLocalRandom gives each thread its own generator, so concurrent callers do not
		// contend for a shared one.
		Random random = ThreadLocalRandom.current();
		long randomLong = random.nextLong();
		return Long.toHexString(randomLong);
	}

	/**
	 * onMessage has a default body, which leaves callback as the only abstract method, so a lambda
	 * can serve as the listener; the same holds for every response interface below.
	 */
	public interface StatusResponse extends MessageListener {
		void callback(ServerStatus serverStatus);

		/**
		 * Only a JMSException from getText is caught and logged, and then callback is not called.
		 * A reply that is not a TextMessage fails the cast with ClassCastException, and exceptions
		 * thrown by callback pass out of onMessage.
		 */
		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// The reply text is read with MessageReader, and the message its next() returns is
				// wrapped as a ServerStatus.
				callback(new ServerStatus(new MessageReader(((TextMessage) message).getText()).next()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface RebootResponse extends MessageListener {
		void callback(Boolean restarted);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// Boolean.parseBoolean is true only for "true" in any letter case: "TRUE" gives
				// true, while "yes", "1" or a missing body give false, so any other answer reads
				// as a failed reboot.
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface DeployResponse extends MessageListener {
		void callback(DeployResult deploy);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// The reply's next message from MessageReader becomes the DeployResult.
				callback(new DeployResult(new MessageReader(((TextMessage) message).getText()).next()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface RetractResponse extends MessageListener {
		void callback(Boolean retracted);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// Same parsing as RebootResponse: anything other than a case-insensitive "true"
				// counts as not retracted.
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface UpgradeResponse extends MessageListener {
		void callback(Boolean upgraded);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface StartProcessResponse extends MessageListener {
		void callback(Boolean started);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// Any text other than a case-insensitive "true" reports the process as not
				// started.
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface StopProcessResponse extends MessageListener {
		void callback(Boolean stopped);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface DebugProcessResponse extends MessageListener {
		void callback(Boolean debugging);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// Any text other than a case-insensitive "true" reports that debugging did not
				// start.
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface RestartProcessResponse extends MessageListener {
		void callback(Boolean restarted);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ResetProcessResponse extends MessageListener {
		void callback(Boolean reset);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ParameterResponse extends MessageListener {
		void callback(Boolean changed);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// Any text other than a case-insensitive "true" reports the parameter as
				// unchanged.
				callback(Boolean.parseBoolean(((TextMessage) message).getText()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ProcessStatusResponse extends MessageListener {
		void callback(ProcessStatus processStatus);

		@Override
		default public void onMessage(javax.jms.Message message) {
			try {
				callback(new ProcessStatus(new MessageReader(((TextMessage) message).getText()).next()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ProcessLogResponse extends MessageListener {
		void callback(ProcessLog processLog);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// The reply's next message from MessageReader becomes the ProcessLog.
				callback(new ProcessLog(new MessageReader(((TextMessage) message).getText()).next()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ProcessOperationResponse extends MessageListener {
		void callback(OperationResult operationResult);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// The reply's next message from MessageReader becomes the OperationResult.
				callback(new OperationResult(new MessageReader(((TextMessage) message).getText()).next()));
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}

	public interface ProcessOperationsResponse extends MessageListener {
		void callback(List<Operations.Operation> operations);

		@Override
		default void onMessage(javax.jms.Message message) {
			try {
				// The reply's next message is wrapped in Operations, and only its operationList()
				// reaches the callback.
				callback(new Operations(new MessageReader(((TextMessage) message).getText()).next()).operationList());
			} catch (JMSException e) {
				Logger.error(e);
			}
		}
	}
}
