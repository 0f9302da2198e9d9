// Stand-in for the datahub host: an ActiveMQ broker (non-persistent) on 127.0.0.1:<port>, and the event
// store's seal services: service.ness.seal.last answers the instant of the last seal (this start, until a
// seal is asked), service.ness.seal seals at once and answers its instant. With a datalake folder, every
// event published on a channel (a topic but the broker's own and the service.* ones) is written into
// that file datalake: tank = channel, one tub a day of the event's ts (FileDatalake's layout).
// Settings (key=value arguments): port (default 61616), datalake (optional).
package hosts.datahub;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.ingestion.EventSession;
import io.mitenix.alexandria.ingestion.SessionHandler;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.message.MessageReader;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import java.io.File;
import java.time.Instant;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class Main {
	private static Instant lastSeal = Instant.now();

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = Arrays.stream(args).filter(a -> a.contains("=")).collect(Collectors.toMap(a -> a.substring(0, a.indexOf('=')), a -> a.substring(a.indexOf('=') + 1)));
		BrokerService broker = new BrokerService();
		broker.setBrokerName("datahub");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + settings.getOrDefault("port", "61616"));
		broker.start();
		broker.waitUntilStarted();
		Connection connection = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
		connection.start();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageProducer producer = session.createProducer(null);
		answer(session, producer, "service.ness.seal.last", () -> lastSeal.toString());
		answer(session, producer, "service.ness.seal", () -> (lastSeal = Instant.now()).toString());
		if (settings.containsKey("datalake")) record(connection, new File(settings.get("datalake")));
		Logger.info("Datahub at tcp://127.0.0.1:" + settings.getOrDefault("port", "61616") + ", last seal " + lastSeal + (settings.containsKey("datalake") ? ", datalake " + settings.get("datalake") : ""));
		broker.waitUntilStopped();
	}

	public static void record(Connection connection, File datalake) throws JMSException {
		EventSession tubs = new SessionHandler(datalake).createEventSession(1);
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createTopic(">")).setMessageListener(message -> {
			try {
				String channel = ((Topic) message.getJMSDestination()).getTopicName();
				if (channel.startsWith("ActiveMQ.") || channel.startsWith("service.") || !(message instanceof TextMessage)) return;
				for (Message event : new MessageReader(((TextMessage) message).getText()))
					tubs.put(channel, Timetag.of(event.contains("ts") ? event.get("ts").asInstant() : Instant.now(), Scale.Day), new Event(event));
			} catch (JMSException e) {
				Logger.error(e);
			}
		});
	}

	private static void answer(Session session, MessageProducer producer, String queue, Supplier<String> reply) throws JMSException {
		session.createConsumer(session.createQueue(queue)).setMessageListener(request -> {
			try {
				TextMessage response = session.createTextMessage(reply.get());
				response.setJMSCorrelationID(request.getJMSCorrelationID());
				if (request.getJMSReplyTo() != null) producer.send(request.getJMSReplyTo(), response);
			} catch (JMSException e) {
				Logger.error(e);
			}
		});
	}
}
