package io.mitenix.cesar.box.bot;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.AbstractServer;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Server;

public abstract class ChatSection {
	final String OK = ":ok_hand:";
	final String DEVICE = "Device";
	final String SERVER = "Server";
	final String USER = "User";
	final String NO_PROCESS = "No process has been connected";
	final String CANNOT_REQUEST = "Process couldn't be requested";
	final String NO_DEVICE = "No device has been connected";
	final String NO_SERVER = "No server has been connected";

    protected final CesarBox box;

	public ChatSection(CesarBox box) {
        this.box = box;
    }

	protected String icon(Server server) {
		// PRO and EXP share the same icon. Any scope not listed here gets no icon.
		if (server.scope().equals(AbstractServer.Scope.PRO) || server.scope().equals(AbstractServer.Scope.EXP))
			return ":pro:";
		else if (server.scope().equals(AbstractServer.Scope.PRE))
			return ":pre:";
		else if (server.scope().equals(AbstractServer.Scope.DEV))
			return ":dev:";
		else if (server.scope().equals(AbstractServer.Scope.DEMO))
			return ":demo:";
		else
			return "";
	}

	/**
	 * Every section reads the same graph owned by the box.
	 */
	protected CesarGraph graph() {
        return box.graph();
	}
}
