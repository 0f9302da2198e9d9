/*
 * Adds Slack users to the Cesar graph as Responsible entries. For each qualifying user it commits
 * one infrastructure "Add" operation through ChangeCommitter, passing the user name, real name, id
 * and mail.
 */
package io.mitenix.cesar;

import com.ullink.slack.simpleslackapi.SlackUser;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Responsible;

import java.util.Collection;
import java.util.List;

public class UserManager {

	private static final String RESPONSIBLE = "Responsible";

	public static void addUsersFromSlack(CesarBox box, Collection<SlackUser> users) {
		CesarGraph cesar = box.graph();
		// A user is skipped if the graph already has a Responsible with that user name, if it is a
		// bot or deleted, if it lacks an id or real name, or if its id is USLACKBOT.
		users.stream().filter(user -> !exist(user.getUserName(), cesar.responsibleList()) && !user.isBot() && !user.isDeleted() && user.getId() != null && user.getRealName() != null && !user.getId().equals("USLACKBOT"))
				.forEach(user -> ChangeCommitter.commit(box, InfrastructureOperation.message("Add", "cesar", RESPONSIBLE, user.getUserName(), user.getRealName(), user.getId(), user.getUserMail())));
	}

	/**
	 * Linear scan with exact, case-sensitive name matching. An empty list gives false.
	 */
	private static boolean exist(String user, List<Responsible> responsibles) {
		for (Responsible responsible : responsibles) if (responsible.name$().equals(user)) return true;
		return false;
	}
}
