// Stand-in for the older framework's event store client (io.mitenix.konos.datalake.Ness): its tanks are
// topics on the box's datahub connection; a flow subscribes to one (durably under the flow's name when the
// connection has a client id) and hands on each JMS message, feed publishes a message's text.
package io.mitenix.konos.datalake;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.alexandria.terminal.JmsConnector;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Ness extends NessAccessor {
	private final Map<String, Tank> tanks = new ConcurrentHashMap<>();
	private Instant lastMessage;

	public Ness(JmsConnector connector, File datalake) {
		super(connector, datalake);
	}

	public Tank tank(String name) {
		return tanks.computeIfAbsent(name, Tank::new);
	}

	public void lastMessage(Instant instant) {
		this.lastMessage = instant;
	}

	public interface TankFlow {
		void consume(javax.jms.Message message);

		void consume(io.mitenix.ness.inl.Message message);
	}

	public class Tank {
		private final String name;
		private final List<MessageConsumer> consumers = new ArrayList<>();

		Tank(String name) {
			this.name = name;
		}

		public synchronized void flow(TankFlow flow, String flowName) {
			Session session = session();
			if (session == null) {
				Logger.error("Datahub not connected: no flow on " + name);
				return;
			}
			try {
				MessageConsumer consumer = flowName == null || connection().getClientID() == null ?
						session.createConsumer(session.createTopic(name)) :
						session.createDurableSubscriber(session.createTopic(name), flowName);
				consumer.setMessageListener(m -> {
					try {
						flow.consume(m);
					} catch (Throwable e) {
						Logger.error("Message of " + name + " not handled", e);
					}
				});
				consumers.add(consumer);
			} catch (JMSException e) {
				Logger.error(e);
			}
		}

		public void feed(io.mitenix.ness.inl.Message message) {
			Session session = session();
			if (session == null) {
				Logger.error("Datahub not connected: message on " + name + " dropped");
				return;
			}
			try {
				MessageProducer producer = session.createProducer(session.createTopic(name));
				producer.send(session.createTextMessage(message.toString()));
				producer.close();
			} catch (JMSException e) {
				Logger.error(e);
			}
		}

		public synchronized void unregister() {
			for (MessageConsumer consumer : consumers)
				try {
					consumer.close();
				} catch (JMSException e) {
					Logger.error(e);
				}
			consumers.clear();
		}
	}
}
