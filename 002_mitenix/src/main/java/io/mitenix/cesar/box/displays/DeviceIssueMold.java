/*
 * Supplies the stamps of a mold that shows one issue report about a device. The description builds
 * a sentence from the device's latest status, while the icon stamps key off the report's issue
 * type and their titles read the status recorded at the report's timestamp. The icon stamps return
 * an icon name only for their own issue type, so each row shows only the icon that matches its
 * issue.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class DeviceIssueMold extends AbstractDeviceIssueMold {

	public DeviceIssueMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Name {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The name shown is the label of the report's target, not the report's own name.
				return issueReport.target().label();
			}

		}

		public static class DeviceIssueDescription {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				Device device = issueReport.target().a$(Device.class);
				// A device without any status yet gets "no data" and none of the checks below.
				if (device.status() == null) return "no data";

				StringBuilder builder = new StringBuilder();
				// The sentence always opens with " since", then a date(...) template holding the
				// latest status time in epoch milliseconds, then a space.
				builder.append(" since ")
						.append(String.format("date(%s,LLL)", device.status().created().toEpochMilli()))
						.append(" ");
				if (device.isDisconnected()) {
					// Disconnection returns at once, so none of the other conditions are appended
					// and no final period is added.
					return builder.append(" is disconnected").toString();
				}
				if (device.isHot()) {
					builder.append(" has ").append(device.status().temperature()).append("°,");
				}
				if (device.isUnPlugged()) {
					builder.append(" is unplugged,");
				}
				if (device.lowBattery() || device.veryLowBattery()) {
					builder.append(" is discharging battery (").append(device.status().battery()).append("%),");
				}
				if (!device.isScreenOn()) {
					builder.append(" has screen off,");
				}
				String text = builder.toString();
				// The last character, a trailing comma or the space after the date, becomes a
				// period. Example for a hot, unplugged device at 45 degrees: " since
				// date(1000,LLL)  has 45°, is unplugged," becomes "... has 45°, is unplugged." and
				// then "... has 45° and is unplugged."
				text = text.substring(0, text.length() - 1) + ".";
				int ind = text.lastIndexOf(",");
				// indexOf finds the first ")", which closes the date template, so only a comma
				// after it counts; the last comma is replaced by " and" to join the last two
				// conditions.
				if (ind > text.indexOf(")")) {
					text = new StringBuilder(text).replace(ind, ind + 1, " and").toString();
				}
				return text;
			}
		}

		public static class TimeIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// Only Disconnected issues show the time icon; any other issue gets null.
				return (issueReport.issue().equals(Issue.Disconnected)) ? "device:access-time" : null;
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The tooltip is built by SystemIssueMold from the report's timestamp.
				return SystemIssueMold.Stamps.timeTitle(issueReport.ts());
			}
		}

		public static class CpuIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.LimitedCPU) ? "icons:work" : "";
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return (issueReport.issue().equals(Issue.LimitedCPU)) ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// Reads the status stored at the report's timestamp rather than the latest one;
				// null when none exists then.
				DeviceStatus status = issueReport.target().a$(Device.class).status(issueReport.ts());
				return (status == null) ? null : status.cpuUsage() + " %";
			}
		}

		public static class NoData {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// Icon choice is delegated to Molds for the target at the report's timestamp.
				return Molds.noDataIcon(issueReport.target(), issueReport.ts());
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "";
			}
		}

		public static class HotIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.HighTemperature) ? "social:whatshot" : "";
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return (issueReport.issue().equals(Issue.HighTemperature)) ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				Device device = issueReport.target().a$(Device.class);
				DeviceStatus status = device.status(issueReport.ts());
				if (status == null) return "";
				else return String.valueOf(status.temperature()) + " º";
			}
		}


		public static class Unplug {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return (issueReport.issue().equals(Issue.Unplugged)) ? "notification:power" : "";
			}


			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}
			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "unplugged";
			}
		}

		public static class DischargingBattery {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				Issue issue = issueReport.issue();
				Device device = issueReport.target().a$(Device.class);
				DeviceStatus status = device.status(issueReport.ts());
				// The battery icon is picked from the status at the report's timestamp, and only
				// for LowBattery or VeryLowBattery issues; any other issue gets null.
				return (issue.equals(Issue.LowBattery) || issue.equals(Issue.VeryLowBattery)) ? DeviceMold.Stamps.BatteryIcon.batteryIcon(status) : null;
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// VeryLowBattery is red; every other case, LowBattery included, is orange.
				return issueReport.issue().equals(Issue.VeryLowBattery) ? "color:red;": "color:orange;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				Device device = issueReport.target().a$(Device.class);
				DeviceStatus status = device.status(issueReport.ts());
				if (status == null) return "";
				// Battery is formatted with two decimals, so 7.5 shows as 7.50%; no status at that
				// time gives an empty title.
				return String.format("%.2f", status.battery()) + "%";
			}
		}

	}

}
