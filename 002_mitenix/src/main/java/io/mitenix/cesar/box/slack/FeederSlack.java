/*
 * Answers chat commands about one feeder: each command handler first resolves the feeder from the
 * message's context, returns a fixed text when none is found, and otherwise queries, changes or
 * reports on it. Status, shutdown and reboot go through a commander built from the box's datalake.
 * Renaming and setting responsibles are committed as infrastructure operations via
 * ChangeCommitter, while remote connections are written straight onto the feeder and saved. The
 * handlers return their reply as a String.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.consul.schemas.ServerStatus;
import io.mitenix.konos.slack.Bot;
import io.mitenix.ness.inl.Message;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class FeederSlack extends SlackSection {

	private CesarBox box;

	public FeederSlack(CesarBox box) {
		this.box = box;
	}

	@Override
	public void init(SlackSession session) {
	}

	public String status(Bot.MessageProperties properties) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		// A null status means the feeder gave no answer; a non-null one is first converted to INL
		// and fed into the feederStatus tank, then formatted in the user's time zone.
		ServerStatus status = Query.FeederHelper.commander(box.datalake(), feeder).status();
		if (status != null) {
			NessTanks.feederStatus().feed(Message.load(MessageManager.toInl(status)));
			return feeder.label() + "> " + SlackMessageFormatter.format(status, properties.userTimeZone());
		} else return "Feeder doesn't response";
	}

	public String responsibles(Bot.MessageProperties properties) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		StringBuilder builder = new StringBuilder();
		for (Responsible responsible : feeder.responsibles()) {
			builder.append(responsible.name$());
			if (responsible.isSlackContact()) builder.append(": ").append(responsible.asSlackContact().slackChannel());
			if (responsible.isEmailContact()) builder.append(" ").append(responsible.asEmailContact().email());
			builder.append("\n");
		}
		String result = builder.toString();
		// An empty builder means the feeder has no responsibles, which gets its own reply.
		return result.isEmpty() ? "No responsibles are registered." : result;
	}

	public String name(Bot.MessageProperties properties, String newName) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		// Unlike remoteConnection, this method does not change the feeder itself but commits a
		// rename operation carrying the requesting user.
		ChangeCommitter.commit(InfrastructureOperation.message("rename", properties.username(), feeder, newName));
		return ":ok_hand:";
	}

	public String remoteConnection(Bot.MessageProperties properties, String url, Integer port, String sshUser) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		// A non-empty url creates a connection and saves the feeder; an empty one turns the call
		// into a query that prints url:port, e.g. host:22.
		if (!url.isEmpty()) {
			feeder.create().remoteConnection(sshUser, url, port);
			feeder.core$().save();
			return ":ok_hand:";
		} else if (feeder.remoteConnection() != null) return feeder.remoteConnection().url() + ":" + feeder.remoteConnection().port();
		return "Connection not found";
	}

	public String shutdown(Bot.MessageProperties properties) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		boolean result = Query.FeederHelper.commander(box.datalake(), feeder).shutdown();
		return feeder.label() + "> " + (result ? ":ok_hand:" : "Error in shutdown");
	}

	public String reboot(Bot.MessageProperties properties) {
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		boolean result = Query.FeederHelper.commander(box.datalake(), feeder).reboot();
		return feeder.label() + "> " + (result ? "Rebooting..." : "Couldn't be possible reboot");
	}

	public String log(Bot.MessageProperties properties) {
		return ":ok_hand:";
	}

	public String updateConsul(Bot.MessageProperties properties) {
		return "";
	}

	public String setResponsibles(Bot.MessageProperties properties, String[] users) {
		List<String> newResponsibleNames = Arrays.asList(users);
		Feeder feeder = findFeeder(properties);
		if (feeder == null) return "No feeder has been connected";
		// Each name must match a responsible in the graph; with users {"ops","ops"} and one
		// responsible named ops, the 2 names find 1 match, so the change is refused.
		List<Responsible> responsibles = box.graph().responsibleList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
		if (responsibles.size() != newResponsibleNames.size()) return "Some responsible hasn't been found";
		ChangeCommitter.commit(InfrastructureOperation.message("setresponsibles", properties.username(), feeder, users));
		return ":ok_hand:";
	}

	/**
	 * Uses the first object of the message context as a graph id, and when no feeder has that id,
	 * falls back to Query.FeederHelper.searchFeederByPosition with the same value; a null context
	 * yields null.
	 */
	private Feeder findFeeder(Bot.MessageProperties properties) {
		Bot.Context context = properties.context();
		if (context == null) return null;
		Feeder feeder = box.graph().feeder(context.getObjects()[0]);
		return feeder == null ? Query.FeederHelper.searchFeederByPosition(box, context.getObjects()[0]) : feeder;
	}
}
