/*
 * Graph function bound to a Server through self; reservePort returns the port that
 * Model.reserveJMXPort gives for that server.
 */
package io.mitenix.cesar.graph.natives.server;

import io.mitenix.cesar.graph.Server;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class ReserveJMXPort_0 implements io.mitenix.cesar.graph.functions.PortReservation, Function {

	private Server self;

	@Override
	public int reservePort() {
		return io.mitenix.cesar.Model.reserveJMXPort(self);
	}

	@Override
	public void self(Layer context) {
		this.self = (Server) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Server.class;
	}

}
