/*
 * Shared base for the chat handler sections. It holds the box that every section reads its graph
 * from and commits changes to, the fixed reply texts, and the mapping from a server's scope to the
 * emoji code shown beside it.
 */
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

	/**
	 * PRO and EXP share the :pro: code. A null or unlisted scope falls through to "" because each
	 * test calls equals on the constant.
	 */
	protected String icon(Server server) {
		if (AbstractServer.Scope.PRO.equals(server.scope()) || AbstractServer.Scope.EXP.equals(server.scope()))
			return ":pro:";
		else if (AbstractServer.Scope.PRE.equals(server.scope()))
			return ":pre:";
		else if (AbstractServer.Scope.DEV.equals(server.scope()))
			return ":dev:";
		else if (AbstractServer.Scope.DEMO.equals(server.scope()))
			return ":demo:";
		else
			return "";
	}

	protected CesarGraph graph() {
        return box.graph();
	}
}
