/*
 * Asks one server for its status through a ConsulJMSAccessor addressed by the alias of the server
 * that owns this server's consul. The answer arrives through a callback, and the caller waits up
 * to 3000 ms for it. A null result means there is no consul, no answer came in time, or a failure
 * occurred before an answer.
 */
package io.mitenix.cesar.box.connectors;

import io.mitenix.cesar.graph.Server;
import io.mitenix.consul.ConsulJMSAccessor;
import io.mitenix.consul.schemas.ServerStatus;
import io.mitenix.konos.datalake.Ness;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.jms.JMSException;

public class ServerCommander {

	private static Logger logger = Logger.getGlobal();
	private Ness datalake;
	private Server server;

	public ServerCommander(Ness datalake, Server server) {
		this.datalake = datalake;
		this.server = server;
	}

	private ConsulJMSAccessor accessor() {
		// A server without a consul gets no accessor, which makes status return null.
		if (server.serverConsul() == null) return null;
		return new ConsulJMSAccessor(this.datalake.session(), server.serverConsul().core$().ownerAs(Server.class).alias());
	}

	public ServerStatus status() {
		final Object[] result = {null};
		try {
			CountDownLatch latch = new CountDownLatch(1);
			ConsulJMSAccessor accessor = accessor();
			if (accessor == null) return null;
			accessor.status(status -> {
				result[0] = status;
				latch.countDown();
			});
			// The await result is ignored, so a timeout looks the same as a null status.
			latch.await(3000, TimeUnit.MILLISECONDS);
			return result[0] == null ? null : (ServerStatus) result[0];
		} catch (JMSException | InterruptedException e) {
			// Neither exception is logged. The method returns whatever the callback had stored,
			// which is usually null.
			return (ServerStatus) result[0];
		}
	}
}
