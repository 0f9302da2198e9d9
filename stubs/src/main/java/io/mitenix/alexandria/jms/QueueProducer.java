// Stand-in for the framework's queue producer (io.mitenix.alexandria.jms.QueueProducer): sends messages to
// one JMS queue of the given session.
package io.mitenix.alexandria.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class QueueProducer {
	private final MessageProducer producer;

	public QueueProducer(Session session, String queue) throws JMSException {
		this.producer = session.createProducer(session.createQueue(queue));
	}

	public void produce(Message message) throws JMSException {
		producer.send(message);
	}

	public void close() throws JMSException {
		producer.close();
	}
}
