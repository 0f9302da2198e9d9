// Stand-in for the chat SDK's socket (com.garnevan.common.network.Socket): only its logger, which the chat
// stand-in logs to.
package com.garnevan.common.network;

import java.util.logging.Logger;

public class Socket {
	public static final Logger LOGGER = Logger.getLogger(Socket.class.getName());
}
