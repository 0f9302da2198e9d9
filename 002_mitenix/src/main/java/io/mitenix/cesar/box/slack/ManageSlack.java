package io.mitenix.cesar.box.slack;

import com.github.seratch.jslack.Slack;
import com.github.seratch.jslack.api.model.User;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.slack.Bot.MessageProperties;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.bot.ManageContext;
import io.mitenix.cesar.box.slack.helpers.Query.DeviceHelper;
import io.mitenix.cesar.graph.Device;

import java.util.List;

/**
 * The Slack bot's "manage" level: the chat bot's management commands (ManageContext) and those of
 * the bots, the devices and the developer token.
 */
public class ManageSlack extends ManageContext {

	public ManageSlack(CesarBox box) {
		super(box);
	}

	public void init(Slack session, List<User> users) {
	}

	public String addBot(MessageProperties p, String name) {
		box.committer().commit(MessageManager.infrastructureOperationMessage("add", p.username(), "BotUser", name));
		return ":ok_hand:";
	}

	public String removeBot(MessageProperties p, String name) {
		if (graph().userList().stream().noneMatch(u -> u.name$().equals(name) && u.isBot())) return "Bot not found";
		box.committer().commit(MessageManager.infrastructureOperationMessage("remove", p.username(), "User", name));
		return ":ok_hand:";
	}

	/**
	 * Each argument is one device, "deviceId;name".
	 */
	public String addDevices(MessageProperties p, String[] devices) {
		for (String device : devices) {
			String[] idAndName = device.split(";");
			if (idAndName.length != 2) return "Device `" + device + "` must be given as `deviceId;name`";
			box.committer().commit(MessageManager.infrastructureOperationMessage("add", p.username(), "Device", idAndName[0], idAndName[1]));
		}
		return ":ok_hand:";
	}

	public String removeDevice(MessageProperties p, String nameOrId) {
		Device device = DeviceHelper.searchDeviceByNameOrLabel(box, nameOrId);
		if (device == null) return "Device not found";
		box.committer().commit(MessageManager.infrastructureOperationMessage("remove", p.username(), device));
		return ":ok_hand:";
	}

	/**
	 * A token of the federation for the user, the one the REST API accepts, kept on the user's
	 * developer facet.
	 */
	public String developerToken(MessageProperties p) {
		try {
			String token = box.federation().postToken(p.username());
			graph().userList(u -> u.name$().equals(p.username())).forEach(u -> u.asDeveloper(token, u.isDeveloper() ? u.asDeveloper().slackChannel() : null).save$());
			return token;
		} catch (AlexandriaException e) {
			return "Token couldn't be provided: " + e.message();
		}
	}
}
