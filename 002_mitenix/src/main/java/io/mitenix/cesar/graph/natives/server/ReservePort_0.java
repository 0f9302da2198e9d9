/*
 * Port reservation for a Server that returns the port number Ontology.reservePort gives for the
 * bound server. Each reservePort call delegates again; nothing is cached here.
 */
package io.mitenix.cesar.graph.natives.server;

import io.mitenix.cesar.Ontology;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.functions.PortReservation;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class ReservePort_0 implements PortReservation, Function {
	private Server self;

	@Override
	public int reservePort() {
		return Ontology.reservePort(self);
	}

	@Override
	public void self(Layer context) {
		this.self = ((Server) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Server.class;
	}
}
