/*
 * Handles the manage-level commands by turning each request into an infrastructure operation
 * message committed through the box, then replies with the ok code.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;

import java.util.Arrays;

public class ManageContext extends ChatSection {
    
	public ManageContext(CesarBox box) {
		super(box);
	}

	/**
	 * fullName is the whole argument array, and the words from index 2 onward form the name, so
	 * [u, mail, x, y] gives "x y". Fewer than two arguments make copyOfRange throw
	 * IllegalArgumentException.
	 */
	public String addResponsible(RestBot.MessageProperties p, String user, String email, String[] fullName) {
		box.committer().commit(MessageManager.infrastructureOperationMessage("add", p.username(), "User", user, String.join(" ", Arrays.copyOfRange(fullName, 2, fullName.length)), cleanURL(email)));
		return OK;
	}

	public String removeResponsible(RestBot.MessageProperties p, String user) {
		box.committer().commit(MessageManager.infrastructureOperationMessage("remove", p.username(), "User", user));
		return OK;
	}

	public String removeServer(RestBot.MessageProperties p, String name) {
		String result = canRemoveServer(name);
		if(!result.isEmpty()) return result;
		// The committed message carries the server's core id, not the name the user typed.
		box.committer().commit(MessageManager.infrastructureOperationMessage("remove", p.username(), "Server", graph().server(name).core$().id()));
		return OK;
	}

	private String canRemoveServer(String name) {
		if(graph().server(name) == null) return "Server not found";
		return "";
	}

	private static String cleanURL(String url) {
		return url.contains("|") ? url.split("\\|")[1].replaceAll(">|<", "") : url.replace("<", "").replace(">", "");
	}

}
