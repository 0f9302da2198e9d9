package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.inl.Message;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.graph.Server;

public class ServerinfoMounter extends ServerMounter {
	public CesarBox box;
	public Message message;

	public void execute() {
		updateServer(MessageManager.fromMessage(message, ServerInfo.class));
	}

	private void updateServer(ServerInfo info) {
		Server server = findServer(box, info.id());
		// Info for an unknown server is ignored, since only boot messages create servers. CPU
		// cores are not changed here.
		if (server == null) return;
		server.ip(info.ip());
		server.hDD().capacity(info.diskSize());
		server.memory().capacity(info.memorySize());
		server.save$();
	}
}
