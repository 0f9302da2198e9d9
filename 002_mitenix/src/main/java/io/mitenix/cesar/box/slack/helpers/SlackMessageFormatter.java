package io.mitenix.cesar.box.slack.helpers;

import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.graph.DeviceStatus;

/**
 * The Slack bot's texts: the chat bots' formats, plus the last status of a device.
 */
public class SlackMessageFormatter extends BotMessageFormatter {

	public static String format(DeviceStatus status, String timeZone) {
		if (status == null) return " _no status yet_";
		return " battery " + status.battery() + "% temperature " + status.temperature() + "ºC cpu " + status.cpuUsage() + "% " + (status.isPlugged() ? "plugged" : "unplugged") +
				" screen " + (status.isScreenOn() ? "on" : "off") + " _(" + shortTimeInstant(status.created(), timeZone) + ")_";
	}
}
