/*
 * Sends a chat line from a REST caller to the box's bot as the user who owns the request token,
 * and wraps the bot's answer in the BotResponse schema.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.slack.Bot.SlackAttachment;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.BotResponse;
import io.mitenix.cesar.graph.User;

import java.util.Base64;

/**
 * Asks the bot for the token's user: a text answer is a text response, a file answer a file
 * response with its content in base64.
 */
public class PostBotAction {
	public CesarBox box;
	public SparkContext context;
	public String talk;
	public String timeZone;

	/**
	 * A missing talk fails before the token lookup, and an unknown token then gives Unauthorized.
	 */
	public BotResponse execute() throws BadRequest, Unauthorized {
		if (talk == null) throw new BadRequest("Parameter missed: query");
		User user = PostApplicationStatusAction.user(box, context);
		if (user == null) throw new Unauthorized("User not found");
		// The user name, text and time zone are passed on, with null as the last argument.
		Object answer = box.cesarBot().talk(user.name$(), talk, timeZone, null);
		// Any answer other than an attachment becomes text through String.valueOf, so a null
		// answer becomes "null".
		if (!(answer instanceof SlackAttachment)) return new BotResponse().type(BotResponse.Type.text).raw(String.valueOf(answer));
		SlackAttachment file = (SlackAttachment) answer;
		// Attachment bytes are Base64 encoded, and the file name and title are copied as they are.
		return new BotResponse().type(BotResponse.Type.file).raw(Base64.getEncoder().encodeToString(file.content())).fileName(file.name()).title(file.title());
	}

	/**
	 * Alexandria exceptions pass through, and anything else is BadRequest.
	 */
	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}
