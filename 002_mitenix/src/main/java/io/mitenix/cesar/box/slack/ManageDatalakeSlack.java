/*
 * Slack command handlers for managing datalake users. Each command builds a fresh NessConnector
 * and passes its string reply straight back as the bot's answer, so no connection or state is kept
 * between commands.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.alexandria.slack.Bot;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.NessConnector;

public class ManageDatalakeSlack {
	private CesarBox box;

	public ManageDatalakeSlack(CesarBox box) {
		this.box = box;
	}

	public void init(SlackSession session) {
	}

	public String createUser(Bot.MessageProperties properties, String userName) {
		return new NessConnector().addUser(userName);
	}

	public String removeUser(Bot.MessageProperties properties, String userName) {
		return new NessConnector().deleteUser(userName);
	}

	public String users(Bot.MessageProperties properties) {
		return new NessConnector().users();
	}


}
