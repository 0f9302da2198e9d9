/*
 * Answers the root-level chat commands. It reads the server and user lists from the graph and
 * commits configuration changes through the box. It moves the caller into the manage or server
 * level by updating the per-user context carried in the message properties.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MainContext extends ChatSection {
    
	public MainContext(CesarBox box) {
		super(box);
	}

	public String servers(RestBot.MessageProperties p) {
		AtomicInteger pos = new AtomicInteger(1);
		StringBuilder builder = new StringBuilder();
		List<Server> servers = graph().serverList();
		if (servers.isEmpty())
			return builder.toString().isEmpty() ? "There aren't servers registered yet" : builder.toString();
		// Numbering starts at 1 and follows the order of serverList.
		servers.forEach(server -> builder
				.append("`").append(pos.getAndIncrement()).append(")` ")
				.append(icon(server)).append(" ").append(server.label())
				.append(BotMessageFormatter.format(server, p.timeZone()))
				.append("\n"));
		return builder.toString();
	}

	public String responsibles(RestBot.MessageProperties p) {
		StringBuilder builder = new StringBuilder();
		for (User user : graph().userList()) {
			builder.append(user.fullName());
			builder.append(" (").append(user.name$()).append("): ");
			builder.append(" ").append(user.mail()).append("\n");
		}
		String message = builder.toString();
		return message.trim().isEmpty() ? "There aren't responsibles registered" : message;
	}

	public String notifications(RestBot.MessageProperties p, String state) {
		if (state.isEmpty())
			return "Notifications are " + (graph().configuration().notifications() ? "on" : "off");
		if (!state.equals("on") && !state.equals("off")) return "State does not match (on /off)";
		// Only "on" and "off" reach this point. The committed value is the text "true" for on and
		// "false" for off.
		box.committer().commit(MessageManager.infrastructureOperationMessage("Notifications", p.username(), "Configuration", null, ("" + state.equals("on"))));
		return OK;
	}

	public String issues(RestBot.MessageProperties p) {
		StringBuilder result = new StringBuilder();
		List<Server> servers = graph().serverList();
		int pos = 1;
		for (Server s : servers) {
			// pos advances for every server, not just the listed ones, so each issue keeps its
			// position from the full list. If only the third server is compromised, it is shown as
			// 3).
			int current = pos++;
			if (s.status() == null || s.isCompromised())
				result.append("`").append(current).append(")` ").append(s.status() == null || s.isCompromised() ? "*" + s.label() + "*" : s.label()).append("\t").append(BotMessageFormatter.formatCompromised(s, p.timeZone())).append("\n");
		}
		return result.toString().isEmpty() ? "There aren't issues" : result.toString();
	}

	public String manage(RestBot.MessageProperties p) {
		p.context().command("manage");
		return "Now you are in management area";
	}

	public String server(RestBot.MessageProperties p, String name) {
		// Position is tried first and the name only when that finds nothing, so input matching a
		// position takes precedence.
		Server server = graph().findServerByPosition(name);
		if (server == null)
			server = graph().server(name);
		if (server == null) return "Server not found";
		// Replaces the command rather than appending to it, so entering a server from any level
		// leaves the caller at "server" with that one object.
		p.context().command("server");
		p.context().objects(server.name$());
		return "Connected to " + icon(server) + " " + server.label();
	}
}
