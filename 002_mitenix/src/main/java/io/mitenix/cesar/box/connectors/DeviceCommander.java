/*
 * Sends commands to one device over JMS and returns the device's reply as text. Each public method
 * supplies a command name and string parameters to sendCommand. sendCommand publishes the command
 * as JSON on "<consulServiceTopic>.<alias>" and listens on the same name plus ".reply". The
 * calling thread sleeps for a fixed time, and the reply listener interrupts it to wake it early.
 * Failures come back as strings starting with "Error:" rather than as exceptions.
 */
package io.mitenix.cesar.box.connectors;

import com.google.gson.Gson;

import io.mitenix.cesar.box.schemas.Command;
import io.mitenix.cesar.graph.Device;
import io.mitenix.konos.datalake.Ness;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.command.ActiveMQBytesMessage;

public class DeviceCommander {

	private static Logger logger = Logger.getGlobal();
	private Ness datalake;
	private Device device;
	private String consulServiceTopic;

	public DeviceCommander(Ness datalake, Device device, String consulServiceTopic) {
		this.datalake = datalake;
		this.device = device;
		this.consulServiceTopic = consulServiceTopic;
	}

	public String status() {
		return sendCommand("status", Collections.emptyMap());
	}

	public String captureScreen() {
		return sendCommand("capturescreen", Collections.emptyMap());
	}

	public String screenOn() {
		return sendCommand("screenon", Collections.emptyMap());
	}

	public String screenOff() {
		return sendCommand("screenoff", Collections.emptyMap());
	}

	public String tap(int x, int y) {
		// Coordinates travel as strings. For example, tap(120, 480) sends x "120" and y "480".
		return sendCommand("tap", new HashMap<String,String>() {{put("x", String.valueOf(x)); put("y", String.valueOf(y));}});
	}

	public String killTask(String packageName) {
		return sendCommand("killtask", new HashMap<String,String>() {{put("package", packageName);}});
	}

	public String launchTask(String packageName) {
		return sendCommand("launchtask", new HashMap<String,String>() {{put("package", packageName);}});
	}

	public String deleteAPK(String packageName) {
		return sendCommand("deleteapk", new HashMap<String,String>() {{put("package", packageName);}});
	}

	public String installAPK(String url) {
		return sendCommand("installapk", new HashMap<String,String>() {{put("url", url);}});
	}

	public String updateAPK(String url) {
		return sendCommand("updateapk", new HashMap<String,String>() {{put("url", url);}});
	}

	private String sendCommand(String commandName, Map<String,String> parameters) {
		Session session = datalake.session();
		MessageConsumer consumer = null;
		MessageProducer producer = null;
		try {
			Thread thread = Thread.currentThread();
			// A one-element array lets the listener lambda write the reply. Its initial text is
			// what the caller gets when nothing arrives in time.
			final String[] result = {"Error: no answer"};
			// With no session, the method returns the default text without opening any consumer or
			// producer.
			if (session == null) return result[0];
			// The reply consumer is created before the command is sent, so a fast reply is not
			// missed.
			consumer = session.createConsumer(session.createTopic(consulServiceTopic + "." + device.alias() + ".reply"));
			consumer.setMessageListener(message1 -> {
				// The listener assumes ActiveMQ bytes messages. It decodes the bytes with the
				// platform default charset, and 313 encodes the JSON the same way.
				result[0] = new String(((ActiveMQBytesMessage) message1).getContent().getData());
				// This interrupt is what cuts the sleep short once the reply is stored.
				thread.interrupt();
			});
			producer = session.createProducer(session.createTopic(consulServiceTopic + "." + device.alias()));
			BytesMessage message = session.createBytesMessage();
			Command command = new Command().operation(commandName);
			parameters.forEach(command::addAttribute);
			message.writeBytes(new Gson().toJson(command).getBytes());
			producer.send(message);
			producer.close();
			try {
				// The wait is 10 s for capturescreen and 3 s for every other command. An interrupt
				// from the listener, or from any other source, ends it early.
				Thread.sleep((commandName.equalsIgnoreCase("capturescreen") ? 10 :  3) * 1000);
				consumer.close();
			} catch (InterruptedException e) {
				consumer.close();
			}
			// A reply that arrived after the sleep ended may have left the interrupt flag set.
			Thread.interrupted();
			return result[0];
		} catch (JMSException e) {
			logger.severe(e.getMessage());
			return "Error: doing request-reply: " + e.getMessage();
		} finally {
			try {
				// The producer was already closed after sending. JMS treats a repeated close as a
				// no-op.
				if (producer != null) producer.close();
			} catch (JMSException e) {
				logger.severe(e.getMessage());
			}
			try {
				if (consumer != null) consumer.close();
			} catch (JMSException e) {
				logger.severe(e.getMessage());
			}
		}
	}

}
