/*
 * Supplies the stamps of one row of the server issues display, all read from an issue report. Each
 * icon stamp comes as value, style and title: the icon and red colour appear only when the
 * report's issue is of that icon's kind, otherwise the value is empty and the colour green. Titles
 * show figures from the server status recorded at the report's timestamp, found through status,
 * and are empty when none was recorded.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerStatus;
import io.mitenix.cesar.graph.Status;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ServerIssueMold extends AbstractServerIssueMold {

	public ServerIssueMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Name {
			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.target().label();
			}
		}

		public static class ServerIssueDescription {
			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The message is built by the issue from the report's target.
				return issueReport.issue().shortMessage(issueReport.target());
			}
		}

		public static class NoData {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The report's timestamp is passed here, where the preview mold passes null.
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
				// A HighTemperature report gives social:whatshot; any other issue gives an empty
				// value, so no icon is drawn.
				return issueReport.issue().equals(Issue.HighTemperature) ? "social:whatshot" : "";
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.HighTemperature) ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				ServerStatus status = status(issueReport);
				// Kernel temperature followed by a degree sign.
				return status == null ? "" : status.kernelTemperature() + " º";
			}
		}

		public static class CpuIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.LimitedCPU) ? "icons:work" : "";
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.LimitedCPU) ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				ServerStatus status = status(issueReport);
				// Returns null rather than an empty string when no status exists at that time.
				return status == null ? null : status.cpuUsage() + " %";
			}
		}

		public static class HddIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.LimitedHardDisk) ? "notification:disc-full" : "";
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.LimitedHardDisk) ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				ServerStatus status = status(issueReport);
				return status == null ? "" : status.diskUsage() + " %";
			}
		}

		public static class TimeIcon {

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// Any issue other than Disconnected gives null, not an empty string.
				return issueReport.issue().equals(Issue.Disconnected) ? "device:access-time" : null;
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The time formatting is shared with SystemIssueMold.
				return SystemIssueMold.Stamps.timeTitle(issueReport.ts());
			}
		}

		/**
		 * The server's status at the report's time; feeders' issues use this mold too.
		 */
		private static ServerStatus status(IssueReport issueReport) {
			// The target is viewed as a Server; a null lookup means nothing was recorded at that
			// time, otherwise the result is viewed as the server status layer.
			Status status = issueReport.target().a$(Server.class).status(issueReport.ts());
			return status == null ? null : status.a$(ServerStatus.class);
		}
	}
}
