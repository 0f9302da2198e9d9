/*
 * Sends request messages over JMS to a per-server request queue and blocks until the matching
 * reply arrives on a private temporary queue, or a timeout passes. Each public operation builds a
 * text message through createMessage, optionally fills its body, and hands it to request. request
 * registers a monitor under the message's random correlation ID, sends, and waits. The listener
 * from messageDispatcher stores each reply in inbox under that ID and wakes the monitor. The
 * public operations turn a missing reply or a JMS error into null, false, an empty list or a
 * default result.
 */
package io.mitenix.cesar.box.accessors;

import io.mitenix.alexandria.jms.QueueProducer;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.DeployResult;
import io.mitenix.cesar.datahub.events.OperationResult;
import io.mitenix.cesar.datahub.events.Operations;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

public class ConsulAccessor implements Closeable {

	/**
	 * Only status and reboot use this value; the other operations pass their own timeouts, from 20
	 * up to 600 seconds.
	 */
	private static final int DefaultTimeoutSeconds = 10;
	/**
	 * The placeholder is replaced with the server ID, so ID "s1" yields queue
	 * "service.consul.s1.request".
	 */
	private static final String PATH = "service.consul.{serverId}.request";

	private final Session session;
	/**
	 * Replies keyed by correlation ID. The JMS listener thread writes them and the requesting
	 * thread removes them, hence the concurrent map.
	 */
	private final Map<String, Message> inbox;
	/**
	 * Per-request monitor objects keyed by correlation ID. They live only from sending until the
	 * wait ends.
	 */
	private final Map<String, Object> waiting;
	private Destination temporaryQueue;
	private MessageConsumer consumer;
	private QueueProducer producer;

	/**
	 * The consumer and its listener are set up before the producer, so replies can be dispatched
	 * as soon as any request goes out. A JMSException here is only logged, and the fields not yet
	 * assigned stay null.
	 */
	public ConsulAccessor(Session session, String serverId) {
		this.session = session;
		this.inbox = new ConcurrentHashMap<>();
		this.waiting = new ConcurrentHashMap<>();
		try {
			temporaryQueue = session.createTemporaryQueue();
			consumer = session.createConsumer(temporaryQueue);
			consumer.setMessageListener(messageDispatcher());
			producer = new QueueProducer(session, PATH.replace("{serverId}", serverId));
		} catch (JMSException e) {
			Logger.error(e);
		}
	}

	// Status

	public ServerStatus status() {
		try {
			TextMessage message = createMessage(temporaryQueue, "status");
			Message response = request(message, DefaultTimeoutSeconds);
			// Only the first message read from the reply text is turned into the status.
			return response == null ? null :
					new ServerStatus(new MessageReader(((TextMessage) response).getText()).next());
		} catch (JMSException e) {
			return null;
		}
	}

	public boolean reboot() {
		try {
			TextMessage message = createMessage(temporaryQueue, "reboot");
			Message response = request(message, DefaultTimeoutSeconds);
			// Boolean.parseBoolean accepts "true" in any case; any other text, including null,
			// gives false.
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public DeployResult deploy(Deploy deploy) {
		// Returned both on timeout and on a JMS error, so callers always get a non-null result
		// with success false.
		DeployResult defaultResponse = new DeployResult().success(false).remarks("No response");
		try {
			TextMessage message = createMessage(temporaryQueue, "deploy");
			message.setText(deploy.toMessage().toString());
			// Deploys may run long, so the wait is 600 seconds, which waitForResponse turns into
			// 600000 milliseconds.
			Message response = request(message, 10 * 60);
			return response == null ? defaultResponse :
					new DeployResult(new MessageReader(((TextMessage) response).getText()).next());
		} catch (JMSException e) {
			return defaultResponse;
		}
	}

	public boolean retract(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "retract");
			message.setText(messageFor("Retract", process));
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public boolean upgrade() {
		try {
			TextMessage message = createMessage(temporaryQueue, "upgrade");
			// Upgrades wait up to 300 seconds.
			Message response = request(message, 300);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public ProcessStatus processStatus(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "processStatus");
			message.setText(messageFor("ProcessStatus", process));
			Message response = request(message, 20);
			return response == null ? null :
					new ProcessStatus(new MessageReader(((TextMessage) response).getText()).next());
		} catch (JMSException e) {
			return null;
		}
	}

// Process Operations

	public boolean startProcess(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "start");
			message.setText(messageFor("StartProcess", process));
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public boolean stopProcess(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "stop");
			message.setText(messageFor("StopProcess", process));
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public boolean debugProcess(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "debug");
			message.setText(messageFor("Debug", process));
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public boolean restartProcess(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "restart");
			message.setText(messageFor("RestartProcess", process));
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	public boolean parameter(io.mitenix.cesar.graph.Process process, String name, String value) {
		try {
			TextMessage message = createMessage(temporaryQueue, "parameter");
			fillParameter(message, process, name, value);
			Message response = request(message, 20);
			return response != null && Boolean.parseBoolean(((TextMessage) response).getText());
		} catch (JMSException e) {
			return false;
		}
	}

	private void fillParameter(TextMessage message, io.mitenix.cesar.graph.Process process, String name, String value) throws JMSException {
		// Unlike messageFor, the body also carries the parameter name and value alongside
		// processId.
		io.mitenix.alexandria.message.Message parameter = new io.mitenix.alexandria.message.Message("Parameter").set("processId", process.identifier()).set("name", name).set("value", value);
		message.setText(parameter.toString());
	}

	public ProcessLog processLog(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "processLog");
			message.setText(messageFor("ProcessLog", process));
			Message response = request(message, 20);
			return response == null ? null :
					new ProcessLog(new MessageReader(((TextMessage) response).getText()).next());
		} catch (JMSException e) {
			return null;
		}
	}

	public OperationResult processOperation(Operations.Operation operation) {
		try {
			TextMessage message = createMessage(temporaryQueue, "processOperation");
			message.setText(operation.toMessage().toString());
			Message response = request(message, 20);
			return response == null ? null :
					new OperationResult(new MessageReader(((TextMessage) response).getText()).next());
		} catch (JMSException e) {
			return null;
		}
	}

	public List<Operations.Operation> processOperations(io.mitenix.cesar.graph.Process process) {
		try {
			TextMessage message = createMessage(temporaryQueue, "processOperations");
			message.setText(messageFor("processOperations", process));
			Message response = request(message, 20);
			// No reply gives an empty list, but a JMS error gives null, so callers must handle
			// both.
			return response == null ? Collections.emptyList() :
					new Operations(new MessageReader(((TextMessage) response).getText()).next()).operationList();
		} catch (JMSException e) {
			return null;
		}
	}

	// Helper Methods

	private Message request(TextMessage message, int timeoutSeconds) throws JMSException {
		// The ID was set by createMessage and serves both as the key into waiting and inbox and as
		// the value the replier must echo back.
		String messageId = message.getJMSCorrelationID();
		Object monitor = new Object();
		// The monitor is registered before sending so the listener can find it. A reply stored
		// before the wait begins is returned from inbox at once.
		this.waiting.put(messageId, monitor);
		producer.produce(message);
		waitForResponse(monitor, messageId, timeoutSeconds);
		// Removing the entry also clears it from inbox. On timeout nothing is stored under this
		// ID, so the result is null.
		return this.inbox.remove(messageId);
	}

	private String messageFor(String type, io.mitenix.cesar.graph.Process process) {
		return new io.mitenix.alexandria.message.Message(type).set("processId", process.identifier()).toString();
	}

	private TextMessage createMessage(Destination temporaryQueue, String request) throws JMSException {
		TextMessage message = session.createTextMessage();
		message.setJMSReplyTo(temporaryQueue);
		message.setStringProperty("request", request);
		// Each request gets a fresh ID, so concurrent requests on the same accessor keep separate
		// monitors and replies.
		message.setJMSCorrelationID(createRandomString());
		return message;
	}

	private static String createRandomString() {
		Random random = ThreadLocalRandom.current();
		// Long.toHexString treats the value as unsigned, so 255 gives "ff" and any negative value
		// gives 16 hex digits.
		long randomLong = random.nextLong();
		return Long.toHexString(randomLong);
	}

	private MessageListener messageDispatcher() {
		return message -> {
			try {
				String id = message.getJMSCorrelationID();
				// A reply without a correlation ID matches no request.
				if (id == null) return;
				// The reply is stored before the notify, so a woken waiter, or one that has not
				// started waiting yet, always finds it in inbox.
				inbox.put(id, message);
				// When no monitor is registered, the reply is only stored.
				Object object = waiting.get(id);
				if (object != null) {
					synchronized (object) {
						object.notify();
					}
				}
			} catch (JMSException e) {
				throw new RuntimeException(e);
			}
		};
	}

	private void waitForResponse(Object monitor, String messageId, long timeoutSeconds) {
		try {
			synchronized (monitor) {
				// The containsKey check and wait run while holding the monitor, and the listener
				// must take the same monitor to notify. A reply therefore cannot slip in between
				// the check and the wait. The timeout is converted to milliseconds, so 20 seconds
				// becomes 20000.
				if (!inbox.containsKey(messageId)) monitor.wait(timeoutSeconds * 1000);
			}
		} catch (InterruptedException e) {
		}

		// The monitor is dropped after the wait, so a reply arriving later no longer notifies
		// anyone.
		this.waiting.remove(messageId);
	}

	@Override
	public void close() {
		try {
			// The producer is closed in finally even if closing the consumer throws. In that case
			// the exception skips deleting the temporary queue.
			try {
				this.consumer.close();
			} finally {
				this.producer.close();
			}
			// The queue is deleted only after its consumer is closed, because JMS refuses to
			// delete a temporary queue that still has an open consumer.
			if (temporaryQueue instanceof TemporaryQueue) ((TemporaryQueue) temporaryQueue).delete();
		} catch (JMSException e) {
			Logger.error(e);
		}
	}
}
