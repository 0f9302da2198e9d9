/*
 * Extends the chat bot's main context with Slack answers that list servers, devices and feeders,
 * report issues, and open a device by position, id or label. The device lists and the issue report
 * share one order from DeviceHelper.sortedDevices, so the numbers they print are the positions
 * device accepts. Opening a device stores its id in the message context, where DeviceSlack reads
 * it back.
 */
package io.mitenix.cesar.box.slack;

import com.github.seratch.jslack.Slack;
import com.github.seratch.jslack.api.model.User;

import io.mitenix.alexandria.slack.Bot.MessageProperties;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.bot.MainContext;
import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.box.slack.helpers.Query.DeviceHelper;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.box.slack.helpers.UserManager;
import io.mitenix.cesar.graph.Device;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * The Slack bot's root level: the chat bot's root commands (MainContext) and those of the devices
 * and feeders.
 */
public class CesarBotSlack extends MainContext {

	public CesarBotSlack(CesarBox box) {
		super(box);
	}

	/**
	 * The workspace's people become users of the graph.
	 */
	public void init(Slack session, List<User> users) {
		UserManager.addUsersFromSlack(box, users);
	}

	/**
	 * Joins three sections, and the servers section comes from the inherited context.
	 */
	public String assets(MessageProperties p) {
		return "*Servers*\n" + servers(p) + "\n*Devices*\n" + devices(p) + "\n*Feeders*\n" + feeders(p);
	}

	/**
	 * Numbered from 1 in the order `device <position>` takes.
	 */
	public String devices(MessageProperties p) {
		// A lambda cannot change a local int, so the counter is an AtomicInteger. With devices A
		// and B the lines read 1) A and 2) B.
		AtomicInteger pos = new AtomicInteger(1);
		String result = DeviceHelper.sortedDevices(box).map(d -> "`" + pos.getAndIncrement() + ")` " + DeviceHelper.label(d) + SlackMessageFormatter.format(d.status(), p.timeZone())).collect(Collectors.joining("\n"));
		// Joining an empty stream gives the empty string, which is replaced by the no-devices
		// message.
		return result.isEmpty() ? "There aren't devices registered yet" : result;
	}

	public String devicesId(MessageProperties p) {
		AtomicInteger pos = new AtomicInteger(1);
		// Uses the same numbering as devices and lists each label with the id that device also
		// accepts.
		String result = DeviceHelper.sortedDevices(box).map(d -> "`" + pos.getAndIncrement() + ")` " + d.label() + ": " + d.name$()).collect(Collectors.joining("\n"));
		return result.isEmpty() ? "There aren't devices registered yet" : result;
	}

	public String feeders(MessageProperties p) {
		String result = graph().feederList().stream().map(f -> f.label() + BotMessageFormatter.format(f, p.timeZone())).collect(Collectors.joining("\n"));
		return result.isEmpty() ? "There aren't feeders registered yet" : result;
	}

	/**
	 * The compromised servers, then the devices without status or compromised, numbered as
	 * `devices` numbers them.
	 */
	public String issues(MessageProperties p) {
		// The inherited report of servers comes first. Its no-issues text is dropped so it does
		// not sit above device lines.
		String servers = super.issues(p);
		StringBuilder result = new StringBuilder(servers.equals("There aren't issues") ? "" : servers);
		List<Device> devices = DeviceHelper.sortedDevices(box).collect(Collectors.toList());
		// i + 1 is printed, so a device third in the sorted order shows as 3), matching the
		// devices list.
		for (int i = 0; i < devices.size(); i++) {
			Device d = devices.get(i);
			// A device is listed when it has sent no status or is compromised. The null check also
			// keeps format from receiving a null status.
			if (d.status() == null || d.isCompromised())
				result.append("`").append(i + 1).append(")` *").append(d.label()).append("*\t").append(d.status() == null ? "no status received" : SlackMessageFormatter.format(d.status(), p.timeZone()).trim()).append("\n");
		}
		// When neither servers nor devices add anything, the builder stays empty and the no-issues
		// text is returned.
		return result.length() == 0 ? "There aren't issues" : result.toString();
	}

	/**
	 * The device is taken by position first, then by its id or label.
	 */
	public String device(MessageProperties p, String id) {
		// For input 2, the second listed device wins over one whose id or label is 2.
		Device device = DeviceHelper.searchDeviceByPosition(box, id);
		if (device == null) device = DeviceHelper.searchDeviceByNameOrLabel(box, id);
		if (device == null) return "Device not found";
		p.context().command("device");
		// The device id is stored as the first context object, which DeviceSlack reads to find the
		// open device.
		p.context().objects(device.name$());
		return "Connected to " + device.label();
	}
}
