// Stand-in for the framework's JMS datahub connector (io.mitenix.alexandria.terminal.JmsConnector), handing
// on to activemq-client: one connection and one session; events are text messages (the event's message
// text) on the topic named by the channel, durable when a subscriber id is given; requests go to the queue
// named by the address, with a temporary reply queue and a correlation id. A connection does not get
// back the events it sent itself. While the broker can't be
// reached connection() is null and events sent are kept in the outbox directory, if any, until start().
package io.mitenix.alexandria.terminal;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.MessageReader;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSslConnectionFactory;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class JmsConnector implements Connector {
	private final ConnectionConfig config;
	private final File outbox;
	private final Map<Consumer<Event>, List<MessageConsumer>> consumers = new HashMap<>();
	private Connection connection;
	private Session session;
	private MessageProducer producer;

	public JmsConnector(ConnectionConfig config, File outboxDirectory) {
		this.config = config;
		this.outbox = outboxDirectory;
	}

	public synchronized void start() {
		if (config.url() == null || connection != null) return;
		Connection connection = null;
		try {
			connection = factory().createConnection();
			if (config.clientId() != null) connection.setClientID(config.clientId());
			connection.start();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			producer = session.createProducer(null);
			this.connection = connection;
			sendOutbox();
		} catch (Exception e) {
			Logger.error("Datahub " + config.url() + " not reachable: " + e.getMessage());
			close(connection);
			session = null;
		}
	}

	public synchronized void stop() {
		close(connection);
		connection = null;
		session = null;
	}

	public Connection connection() {
		return connection;
	}

	public Session session() {
		return session;
	}

	@Override
	public synchronized void sendEvent(String channel, Event event) {
		try {
			if (session != null) producer.send(session.createTopic(channel), session.createTextMessage(event.toString()));
			else if (outbox != null) keep(channel, event.toString());
			else Logger.error("Datahub not connected: event on " + channel + " dropped");
		} catch (JMSException | IOException e) {
			Logger.error(e);
		}
	}

	@Override
	public void attachListener(String channel, Consumer<Event> onEventReceived) {
		attachListener(channel, null, onEventReceived, null);
	}

	@Override
	public void attachListener(String channel, String subscriberId, Consumer<Event> onEventReceived) {
		attachListener(channel, subscriberId, onEventReceived, null);
	}

	@Override
	public synchronized void attachListener(String channel, String subscriberId, Consumer<Event> onEventReceived, Predicate<Instant> filter) {
		if (session == null) {
			Logger.error("Datahub not connected: no listener on " + channel);
			return;
		}
		try {
			MessageConsumer consumer = subscriberId == null || config.clientId() == null ?
					session.createConsumer(session.createTopic(channel), null, true) :
					session.createDurableSubscriber(session.createTopic(channel), subscriberId, null, true);
			consumer.setMessageListener(m -> {
				try {
					Event event = new Event(new MessageReader(((TextMessage) m).getText()).next());
					if (filter == null || event.ts() == null || filter.test(event.ts())) onEventReceived.accept(event);
				} catch (Throwable e) {
					Logger.error(e);
				}
			});
			consumers.computeIfAbsent(onEventReceived, k -> new ArrayList<>()).add(consumer);
		} catch (JMSException e) {
			Logger.error(e);
		}
	}

	@Override
	public synchronized void detachListeners(Consumer<Event> onEventReceived) {
		List<MessageConsumer> list = consumers.remove(onEventReceived);
		if (list != null) for (MessageConsumer consumer : list)
			try {
				consumer.close();
			} catch (JMSException e) {
				Logger.error(e);
			}
	}

	@Override
	public synchronized void requestResponse(String address, String message, Consumer<String> onResponse) {
		if (session == null) return;
		try {
			TemporaryQueue replyQueue = session.createTemporaryQueue();
			MessageConsumer consumer = session.createConsumer(replyQueue);
			consumer.setMessageListener(m -> {
				try {
					consumer.close();
					onResponse.accept(((TextMessage) m).getText());
				} catch (JMSException e) {
					Logger.error(e);
				}
			});
			TextMessage request = session.createTextMessage(message);
			request.setJMSReplyTo(replyQueue);
			request.setJMSCorrelationID(UUID.randomUUID().toString());
			producer.send(session.createQueue(address), request);
		} catch (JMSException e) {
			Logger.error(e);
		}
	}

	private ActiveMQConnectionFactory factory() throws Exception {
		if (config.keyStore() == null && config.trustStore() == null)
			return new ActiveMQConnectionFactory(config.user(), config.password(), config.url());
		ActiveMQSslConnectionFactory factory = new ActiveMQSslConnectionFactory(config.url());
		factory.setUserName(config.user());
		factory.setPassword(config.password());
		if (config.keyStore() != null) factory.setKeyStore(config.keyStore().getAbsolutePath());
		factory.setKeyStorePassword(config.keyStorePassword());
		if (config.trustStore() != null) factory.setTrustStore(config.trustStore().getAbsolutePath());
		factory.setTrustStorePassword(config.trustStorePassword());
		return factory;
	}

	private void keep(String channel, String text) throws IOException {
		File directory = new File(outbox, channel);
		directory.mkdirs();
		Files.writeString(new File(directory, System.currentTimeMillis() + "-" + System.nanoTime() + ".event").toPath(), text);
	}

	private void sendOutbox() throws JMSException, IOException {
		File[] channels = outbox == null ? null : outbox.listFiles(File::isDirectory);
		if (channels == null) return;
		for (File channel : channels) {
			File[] events = channel.listFiles();
			Arrays.sort(events);
			for (File event : events) {
				producer.send(session.createTopic(channel.getName()), session.createTextMessage(Files.readString(event.toPath())));
				Files.delete(event.toPath());
			}
		}
	}

	private static void close(Connection connection) {
		try {
			if (connection != null) connection.close();
		} catch (JMSException e) {
			Logger.error(e);
		}
	}
}
