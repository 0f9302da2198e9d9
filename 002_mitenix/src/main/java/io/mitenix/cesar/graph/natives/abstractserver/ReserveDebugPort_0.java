/*
 * Binds PortReservation to a server and returns whatever Model.reserveDebugPort gives for the
 * Server stored by self. self must be set before reservePort is called.
 */
package io.mitenix.cesar.graph.natives.abstractserver;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.Server;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class ReserveDebugPort_0 implements io.mitenix.cesar.graph.functions.PortReservation, Function {
	private Server self;

	public int reservePort() {
		return Model.reserveDebugPort(self);
	}

	public void self(Layer self) {
		this.self = (Server) self;
	}

	public Class<? extends Layer> selfClass() {
		return Server.class;
	}
}
