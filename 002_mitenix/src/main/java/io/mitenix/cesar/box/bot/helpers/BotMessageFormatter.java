/*
 * Turns server and process statuses into one-line chat texts. Graph entities (Server, Process) are
 * read through their current status and yield a placeholder text when none exists yet, while
 * datahub consul statuses are formatted as given. Every percentage goes through percent. Every
 * time goes through shortTimeInstant or formatInstant, and both resolve the zone through zone, so
 * a null or empty zone means UTC.
 */
package io.mitenix.cesar.box.bot.helpers;

import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Chat texts of servers, processes and their statuses. Times are shown in the user's time zone
 * ("Z", "+05:00", "Atlantic/Canary"; UTC when none is given).
 */
public class BotMessageFormatter {

	/**
	 * The result starts with a space whether or not a status exists, unlike the process formatter
	 * below.
	 */
	public static String format(Server server, String timeZone) {
		io.mitenix.cesar.graph.ServerStatus status = server.currentStatus();
		if (status == null) return " _no status yet_";
		return " cpu " + percent(status.cpuUsage()) + " memory " + percent(status.memoryUsage()) + " hdd " + percent(status.diskUsage()) + " _(" + shortTimeInstant(status.ts(), timeZone) + ")_";
	}

	/**
	 * Lists only the conditions that hold, in the order disconnected, disk, memory, each followed
	 * by a space that trim removes from the last; with none holding the result is an empty string.
	 */
	public static String formatCompromised(Server server, String timeZone) {
		io.mitenix.cesar.graph.ServerStatus status = server.currentStatus();
		if (status == null) return "no status received";
		StringBuilder builder = new StringBuilder();
		if (server.isDisconnected()) builder.append("disconnected since ").append(shortTimeInstant(status.ts(), timeZone)).append(" ");
		if (server.isRunningOutOfDisk()) builder.append("hdd ").append(percent(status.diskUsage())).append(" ");
		if (server.isRunningOutOfMemory()) builder.append("memory ").append(percent(status.memoryUsage())).append(" ");
		return builder.toString().trim();
	}

	public static String format(ServerStatus status, String timeZone) {
		return "cpu " + percent(status.cpu()) + " memory " + percent(status.memory()) + " hdd " + percent(status.hdd()) +
				" temperature " + status.temperature() + "ºC open files " + status.openFiles() + " _(" + shortTimeInstant(status.ts(), timeZone) + ")_";
	}

	public static String format(ProcessStatus status, String timeZone) {
		// A null running flag and a false one both read as stopped; memory is printed as megabytes
		// and does not go through percent.
		return (Boolean.TRUE.equals(status.running()) ? "running" : "stopped") + " cpu " + percent(status.cpu()) + " memory " + status.memory() + " Mb threads " + status.threads() + " _(" + shortTimeInstant(status.ts(), timeZone) + ")_";
	}

	/**
	 * The placeholder here has no leading space, unlike the one in the server formatter.
	 */
	public static String format(Process process, String timeZone) {
		io.mitenix.cesar.graph.ProcessStatus status = process.status();
		if (status == null) return "_no status yet_";
		return "cpu " + percent(status.cpuUsage()) + " memory " + status.memoryUsage() + " Mb threads " + status.threads() + " _(" + shortTimeInstant(status.ts(), timeZone) + ")_";
	}

	/**
	 * A null instant gives an empty string, so the formatters above then render empty underscored
	 * parentheses; the pattern carries day, month, hours and minutes but no year.
	 */
	public static String shortTimeInstant(Instant instant, String timeZone) {
		if (instant == null) return "";
		return DateTimeFormatter.ofPattern("dd/MM HH:mm").withZone(zone(timeZone)).format(instant);
	}

	/**
	 * The zone comes first here, the reverse of shortTimeInstant, and the pattern adds the year
	 * and seconds.
	 */
	public static String formatInstant(String timeZone, Instant instant) {
		if (instant == null) return "";
		return DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(zone(timeZone)).format(instant);
	}

	private static ZoneId zone(String timeZone) {
		// ZoneId.of accepts ids such as Z, +05:00 or a region name and throws DateTimeException
		// for an id it does not know.
		return timeZone == null || timeZone.isEmpty() ? ZoneId.of("UTC") : ZoneId.of(timeZone);
	}

	private static String percent(Double value) {
		// The value is already a percentage, not a fraction: 42.0 gives 42.0% and 3.14159 gives
		// 3.1%, while null gives a dash; the decimal separator follows the default locale.
		return value == null ? "-" : String.format("%.1f%%", value);
	}
}
