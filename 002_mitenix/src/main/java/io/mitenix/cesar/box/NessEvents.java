/*
 * Subscribes a CesarBox to eight JMS topics and routes each incoming message to the handler class
 * for its topic. addHandlers opens one TopicConsumer per topic on the datalake session and
 * attaches a Subscriptor that remembers its topic. On delivery, the Subscriptor turns the message
 * into text and parses it with Inl.load. It then fills a fresh handler's box and message fields
 * and runs execute synchronously inside consume. No handler state carries over between messages,
 * because each message gets a new handler instance.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.messagehandlers.DeviceBootMessageHandler;
import io.mitenix.cesar.box.messagehandlers.DeviceCrashMessageHandler;
import io.mitenix.cesar.box.messagehandlers.DeviceStatusMessageHandler;
import io.mitenix.cesar.box.messagehandlers.DeviceUpgradeMessageHandler;
import io.mitenix.cesar.box.messagehandlers.InfrastructureOperationMessageHandler;
import io.mitenix.cesar.box.messagehandlers.ServerStatusMessageHandler;
import io.mitenix.cesar.box.messagehandlers.SystemLogMessageHandler;
import io.mitenix.cesar.box.messagehandlers.SystemStatusMessageHandler;
import io.mitenix.konos.jms.Consumer;
import io.mitenix.konos.jms.TopicConsumer;
import io.mitenix.ness.Inl;

import java.util.logging.Logger;

import javax.jms.Message;

public class NessEvents {

	private static Logger logger = Logger.getGlobal();

	/**
	 * Seven topics carry consul feeds about servers, devices and systems. The last one carries
	 * Cesar's own infrastructure operations.
	 */
	public static final String serverStatusTopic = "feed.consul.server.status";
	public static final String deviceStatusTopic = "feed.consul.device.status";
	public static final String deviceBootTopic = "feed.consul.device.boot";
	public static final String deviceUpgradeTopic = "feed.consul.device.upgrade";
	public static final String deviceCrashTopic = "feed.consul.device.crash";
	public static final String systemLogTopic = "feed.consul.system.log";
	public static final String systemStatusTopic = "feed.consul.system.status";
	public static final String infrastructureOperationTopic = "feed.cesar.infrastructure.operation";

	private CesarConfiguration configuration;
	private CesarBox box;

	public static void addHandlers(CesarBox box) {
		// Each subscription name is the Ness client ID plus a topic-specific suffix. For example,
		// client ID "cesar" gives "cesar-serverStatus", so no two topics share a name.
		new TopicConsumer(box.datalake().session(), serverStatusTopic).listen(new NessEvents.Subscriptor(box, serverStatusTopic), box.configuration().nessConfiguration().clientID + "-serverStatus");
		new TopicConsumer(box.datalake().session(), deviceStatusTopic).listen(new NessEvents.Subscriptor(box, deviceStatusTopic), box.configuration().nessConfiguration().clientID + "-deviceStatus");
		new TopicConsumer(box.datalake().session(), deviceBootTopic).listen(new NessEvents.Subscriptor(box, deviceBootTopic), box.configuration().nessConfiguration().clientID + "-deviceBoot");
		new TopicConsumer(box.datalake().session(), deviceUpgradeTopic).listen(new NessEvents.Subscriptor(box, deviceUpgradeTopic), box.configuration().nessConfiguration().clientID + "-deviceUpgrade");
		new TopicConsumer(box.datalake().session(), deviceCrashTopic).listen(new NessEvents.Subscriptor(box, deviceCrashTopic), box.configuration().nessConfiguration().clientID + "-deviceCrash");
		new TopicConsumer(box.datalake().session(), systemLogTopic).listen(new NessEvents.Subscriptor(box, systemLogTopic), box.configuration().nessConfiguration().clientID + "-systemLog");
		new TopicConsumer(box.datalake().session(), systemStatusTopic).listen(new NessEvents.Subscriptor(box, systemStatusTopic), box.configuration().nessConfiguration().clientID + "-systemStatus");
		new TopicConsumer(box.datalake().session(), infrastructureOperationTopic).listen(new NessEvents.Subscriptor(box, infrastructureOperationTopic), box.configuration().nessConfiguration().clientID + "-infrastructureOperation");
	}

	/**
	 * One instance per topic. Its topic field alone decides which handler a message reaches.
	 */
	private static class Subscriptor implements Consumer {

		private final CesarBox box;
		private final String topic;

		Subscriptor(CesarBox box, String topic) {
			this.box = box;
			this.topic = topic;
		}

		/**
		 * Topics are compared case-insensitively. A topic matching none of the eight constants
		 * falls through every branch, so the message is dropped without handling or logging.
		 */
		public void consume(Message message) {
			String text = textFrom(message);
			if (serverStatusTopic.equalsIgnoreCase(topic)) {
				ServerStatusMessageHandler messageHandler = new ServerStatusMessageHandler();
				messageHandler.box = this.box;
				// Only the first message that Inl.load parses from the text is handled, and any
				// further ones are ignored. Text that yields no messages makes get(0) fail before
				// execute runs.
				messageHandler.message = Inl.load(text).get(0);
				// The handler reads box and message, so both fields must be set before execute is
				// called. The same three steps repeat in every branch below.
				messageHandler.execute();
			} else if (deviceStatusTopic.equalsIgnoreCase(topic)) {
				DeviceStatusMessageHandler messageHandler = new DeviceStatusMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (deviceBootTopic.equalsIgnoreCase(topic)) {
				DeviceBootMessageHandler messageHandler = new DeviceBootMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (deviceUpgradeTopic.equalsIgnoreCase(topic)) {
				DeviceUpgradeMessageHandler messageHandler = new DeviceUpgradeMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (deviceCrashTopic.equalsIgnoreCase(topic)) {
				DeviceCrashMessageHandler messageHandler = new DeviceCrashMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (systemLogTopic.equalsIgnoreCase(topic)) {
				SystemLogMessageHandler messageHandler = new SystemLogMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (systemStatusTopic.equalsIgnoreCase(topic)) {
				SystemStatusMessageHandler messageHandler = new SystemStatusMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			} else if (infrastructureOperationTopic.equalsIgnoreCase(topic)) {
				InfrastructureOperationMessageHandler messageHandler = new InfrastructureOperationMessageHandler();
				messageHandler.box = this.box;
				messageHandler.message = Inl.load(text).get(0);
				messageHandler.execute();
			}
		}
	}
}
