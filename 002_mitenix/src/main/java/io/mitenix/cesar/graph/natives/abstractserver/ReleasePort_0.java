/*
 * Binds PortRelease to a server. self stores the Server layer, and any other layer type fails the
 * cast; release then forwards the port with that server to Model.releasePort.
 */
package io.mitenix.cesar.graph.natives.abstractserver;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.Server;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class ReleasePort_0 implements io.mitenix.cesar.graph.functions.PortRelease, Function {
	private Server self;

	public void release(int port) {
		Model.releasePort(self, port);
	}

	public void self(Layer self) {
		this.self = (Server) self;
	}

	public Class<? extends Layer> selfClass() {
		return Server.class;
	}
}
