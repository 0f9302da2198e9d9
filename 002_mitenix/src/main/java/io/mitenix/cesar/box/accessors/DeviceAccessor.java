package io.mitenix.cesar.box.accessors;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.box.schemas.Command;
import io.mitenix.cesar.graph.Device;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Sends JSON commands to one device over the topic "service.consul.<deviceId>" and waits for the
 * text reply on "<topic>.reply".
 */
public class DeviceAccessor {
	private final Connector connector;
	private final String deviceId;

	public DeviceAccessor(Connector connector, Device device) {
		this.connector = connector;
		this.deviceId = device.name$();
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
		return sendCommand("tap", new HashMap<String,String>(){{ put("x", String.valueOf(x));put("y", String.valueOf(y));}});
	}

	public String killTask(String packageName) {
		return sendCommand("killtask",  new HashMap<String,String>(){{ put("package", packageName);}});
	}

	public String launchTask(String packageName) {
		return sendCommand("launchtask",  new HashMap<String,String>(){{ put("package", packageName);}});
	}

	public String deleteAPP(String packageName) {
		return sendCommand("deleteapk",  new HashMap<String,String>(){{ put("package", packageName);}});
	}

	public String installAPP(String url) {
		return sendCommand("installapk",  new HashMap<String,String>(){{ put("url", url);}});
	}

	public String updateAPP(String url) {
		return sendCommand("updateapk",  new HashMap<String,String>(){{ put("url", url);}});
	}


	public String reboot() {
		return sendCommand("reboot", new HashMap<>());
	}

	/**
	 * The device-side command for a drag is "scroll".
	 */
	public String drag(int x1, int y1, int x2, int y2) {
		return sendCommand("scroll", new HashMap<String,String>(){{ put("x1", String.valueOf(x1));put("y1", String.valueOf(y1));put("x2", String.valueOf(x2));put("y2", String.valueOf(y2));}});
	}

	/**
	 * args[0] is the command name, and the rest are key/value pairs.
	 */
	public String execute(String[] args) {
		return sendCommand(args[0], mapFrom(args));
	}

	/**
	 * Needs an odd length so that every key has a value. For example, {"tap","x","10","y","20"}
	 * gives {x=10, y=20}.
	 */
	private Map<String, String> mapFrom(String[] args) {
		Map<String, String> map = new HashMap<>();
		for (int i = 1; i < args.length; i+=2 ) map.put(args[i], args[i+1]);
		return map;
	}

	private String sendCommand(String commandName, Map<String, String> parameters) {
		// The connector must be a JmsConnector. A null session returns "Error: no answer" without
		// sending.
		Session session = ((JmsConnector) connector).session();
		MessageConsumer consumer = null;
		MessageProducer producer = null;
		try {
			Thread thread = Thread.currentThread();
			String[] result = new String[]{"Error: no answer"};
			if(session == null) return result[0];
			// The reply consumer is registered before the command is sent, so a fast reply is not
			// lost.
			consumer = session.createConsumer(session.createTopic("service.consul." + deviceId + ".reply"));
			consumer.setMessageListener(message -> {
				result[0] = textFrom(message);
				thread.interrupt();
			});
			producer = session.createProducer(session.createTopic("service.consul." + deviceId));
			producer.send(createMessage(commandName, parameters, session));
			producer.close();
			try {
				// waits for the reply; the listener interrupts the sleep when it arrives
				Thread.sleep((commandName.equalsIgnoreCase("capturescreen") ? 15 : 5) * 1000);
				consumer.close();
				return result[0];
			} catch (InterruptedException e) {
				consumer.close();
				return result[0];
			}
		} catch (JMSException e) {
			Logger.error(e);
			return "Error: doing request-reply: " + e.getMessage();
		} finally {
			// Also on a failed send; a reply that came after the wait may have left its interrupt.
			try {
				if (consumer != null) consumer.close();
				if (producer != null) producer.close();
			} catch (JMSException e) {
				Logger.error(e);
			}
			Thread.interrupted();
		}
	}

	private BytesMessage createMessage(String commandName, Map<String, String> parameters, Session session) throws JMSException {
		BytesMessage message = session.createBytesMessage();
		Command command = new Command().operation(commandName);
		command.parameters().putAll(parameters);
		// The command is serialized as JSON with Gson and sent as bytes in the platform default
		// charset.
		message.writeBytes(new Gson().toJson(command).getBytes());
		return message;
	}

	/**
	 * Accepts a BytesMessage or a TextMessage. A JMS failure while reading yields an empty string.
	 */
	private String textFrom(Message message) {
		try {
			if (message instanceof BytesMessage) {			
				byte[] data = new byte[(int) ((BytesMessage) message).getBodyLength()];
				((BytesMessage) message).readBytes(data);
				return new String(data);
			}
			return ((TextMessage) message).getText();
		} catch (JMSException e) {
			Logger.error(e);
			return "";
		}
	}

}
