// Stand-in for the datahub host: an ActiveMQ broker (non-persistent) on 127.0.0.1:<port>, and the event
// store's seal services: service.ness.seal.last answers the instant of the last seal (this start, until a
// seal is asked), service.ness.seal seals at once and answers its instant.
// Settings (key=value arguments): port (default 61616).
package hosts.datahub;

import io.mitenix.alexandria.logger.Logger;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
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
		Logger.info("Datahub at tcp://127.0.0.1:" + settings.getOrDefault("port", "61616") + ", last seal " + lastSeal);
		broker.waitUntilStopped();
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
