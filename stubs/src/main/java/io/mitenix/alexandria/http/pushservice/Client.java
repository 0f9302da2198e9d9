// Stand-in for the framework's push client (io.mitenix.alexandria.http.pushservice): one open
// websocket.
package io.mitenix.alexandria.http.pushservice;

import io.mitenix.alexandria.logger.Logger;

import java.io.IOException;

public class Client {
	private final String id;
	private final org.eclipse.jetty.websocket.api.Session session;

	public Client(String id, org.eclipse.jetty.websocket.api.Session session) {
		this.id = id;
		this.session = session;
	}

	public String id() {
		return id;
	}

	public void send(String message) {
		try {
			if (session.isOpen()) session.getRemote().sendString(message);
		} catch (IOException e) {
			Logger.error(e);
		}
	}
}
