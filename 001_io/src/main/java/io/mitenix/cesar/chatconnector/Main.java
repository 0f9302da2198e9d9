/*
 * Entry point: quiets the chat socket logger, builds the configuration from the arguments and
 * starts the bridge.
 */
package io.mitenix.cesar.chatconnector;

import com.garnevan.common.network.Socket;

import io.mitenix.alexandria.logger.Formatter;

import java.util.Arrays;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

	public static void main(String[] args) {
		initJavaLogger();
		Configuration conf = new Configuration(args);
		new ChatBridge(conf).start();
	}

	private static void initJavaLogger() {
		// Replaces the socket logger's handlers with one console handler at WARNING and turns off
		// parent handlers, so records are printed only by this handler.
		Logger logger = Socket.LOGGER;
		ConsoleHandler handler = new ConsoleHandler();
		Arrays.stream(logger.getHandlers()).forEach(logger::removeHandler);
		handler.setLevel(Level.WARNING);
		handler.setFormatter(new Formatter());
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);

	}

}
