/*
 * Holds the reply texts and section labels shared by the Slack command sections, and maps a
 * server's scope to the emoji shown before its name.
 */
package io.mitenix.cesar.box.slack;

import com.github.seratch.jslack.Slack;
import com.github.seratch.jslack.api.model.User;

import io.mitenix.cesar.graph.AbstractServer;
import io.mitenix.cesar.graph.Server;

import java.util.List;

public abstract class SlackSection {
    final String OK = ":ok_hand:";
    final String PROJECT = "Project";
    final String PROCESS = "Process";
    final String DEVICE = "Device";
    final String SERVER = "Server";
    final String USER = "User";
    final String BOT_USER = "BotUser";
    final String NO_PROCESS = "No process has been connected";
    final String CANNOT_REQUEST = "Process couldn't be requested";
    final String NO_DEVICE = "No device has been connected";
    final String NO_SERVER = "No server has been connected";

    /**
     * Does nothing here; it is a hook that subclasses may override with the session and user list.
     */
    public void init(Slack session, List<User> users) {
    }

    protected String icon(Server server) {
        // PRO servers get a red circle, PRE servers a warning sign, and any other scope no icon.
        if (AbstractServer.Scope.PRO.equals(server.scope())) return ":red_circle:";
        if (AbstractServer.Scope.PRE.equals(server.scope())) return ":warning:";
        return "";
    }

}
