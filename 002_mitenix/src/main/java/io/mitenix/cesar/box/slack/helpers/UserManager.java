/*
 * Imports Slack workspace members into the graph as users. It skips anyone already registered,
 * bots, deleted accounts, members missing an id or real name, and USLACKBOT. Each new user is
 * saved with developer data and, when present, an email.
 */
package io.mitenix.cesar.box.slack.helpers;

import com.github.seratch.jslack.api.model.User;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;

import java.util.Base64;
import java.util.Collection;
import java.util.List;

public class UserManager {

    public static void addUsersFromSlack(CesarBox box, Collection<User> users){
		CesarGraph cesar = box.graph();
		users.stream().
				filter(
						user -> 	!exist(user.getName(), cesar.userList()) &&
						 	!user.isBot() &&
							!user.isDeleted() &&
							user.getId() !=null &&
							user.getRealName() != null &&
							!user.getId().equals("USLACKBOT")
				)
				.forEach(user -> addUser(box, user));
    }

	private static void addUser(CesarBox box, User slackUser) {
		CesarGraph graph = box.graph();
		// Dots are stripped, so 'dev.one' becomes 'devone'; this second check catches names that
		// passed exist, which compares the unstripped name.
		String id = slackUser.getName().replace(".", "");
		if(graph.userList().stream().anyMatch(r-> r.name$().equals(id))) return;
		io.mitenix.cesar.graph.User user = graph.create("Users", id).user(slackUser.getRealName());
		if(slackUser.getId()!=null)
			user
				.asDeveloper(new String(Base64.getEncoder().encode((slackUser.getName()+":"+slackUser.getId()).getBytes())), slackUser.getId());
		if(slackUser.getProfile().getEmail() != null)
			user.mail(slackUser.getProfile().getEmail());
		user.core$().save();
	}

    private static boolean exist(String user, List<io.mitenix.cesar.graph.User> users) {
        return users.stream().anyMatch(registered->registered.name$().equals(user));
    }
}
