/*
 * Graph function bound to a Server through self; release forwards that server and the given port
 * number to Model.releasePort.
 */
package io.mitenix.cesar.graph.natives.server;

import io.mitenix.cesar.graph.Server;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class ReleasePort_0 implements io.mitenix.cesar.graph.functions.PortRelease, Function {

	private Server self;

	@Override
	public void release(int port) {
		io.mitenix.cesar.Model.releasePort(self, port);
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
