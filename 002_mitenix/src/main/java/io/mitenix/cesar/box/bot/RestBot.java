package io.mitenix.cesar.box.bot;

import io.mitenix.alexandria.slack.Bot;

/**
 * The chat bot's command table, asked over REST: the Slack bot's table with no Slack connection.
 */
public class RestBot extends Bot {
	public RestBot() {
		super(null);
	}
}
