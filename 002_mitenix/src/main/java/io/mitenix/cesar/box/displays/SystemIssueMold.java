/*
 * Supplies the icon name, CSS style and tooltip title for each stamp shown against an IssueReport
 * about a system. Each nested stamp class has static value, style and title methods that take the
 * box, the report and the session. Most of them hand off to shared helpers at the bottom of
 * Stamps, which view the report's target as a System and read its status at the report's
 * timestamp. When no status exists for that instant, the title and style helpers return an empty
 * string, so those cells render blank instead of failing.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.SystemStatus;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.time.Instant;

public class SystemIssueMold extends AbstractSystemIssueMold {

	public SystemIssueMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class SystemIssueDescription {
			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().shortMessage(issueReport.target());
			}
		}

		public static class Stopped {
			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// The icon appears only when the issue is Stopped and stoppedIcon also finds the
				// system stopped; isStopped takes no timestamp, so it reflects the system's
				// current state rather than its state at the report time.
				return issueReport.issue().equals(Issue.Stopped)
						? stoppedIcon(issueReport.target())
						: null;
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "Stopped";
			}
		}

		public static class Name {
			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.target().label();
			}
		}

		public static class Threads {
			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return threadsTitle(issueReport.target(), issueReport.ts());
			}

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return threadsIcon(issueReport.target(), issueReport.ts());
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:green;";
			}

			private static String threadsIcon(Identifiable target, Instant ts) {
				// The check is memory, not threads: "device:usb" is returned only when a status
				// exists at ts and isRunningOutOfMemory(ts) is true, otherwise an empty string.
				return target.a$(System.class).status(ts) != null && target.a$(System.class).isRunningOutOfMemory(ts) ? "device:usb" : "";
			}
		}

		public static class Memory {
			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return memoryTitle(issueReport.target(), issueReport.ts());
			}

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return memoryIcon(issueReport.target(), issueReport.ts());
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return memoryIconStyle(issueReport.target(), issueReport.ts());
			}
		}

		public static class TimeIcon {
			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return timeTitle(issueReport.ts());
			}

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return issueReport.issue().equals(Issue.Disconnected)
						? "device:access-time"
						: null;
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return "color:red;";
			}

		}

		public static class CpuIcon {
			public static String title(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return cpuTitle(issueReport.target(), issueReport.ts());
			}

			public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
				// There are three outcomes: an empty string when CPU is not running out at ts;
				// "icons:work" from cpuIcon; or null from cpuIcon when there is no status or the
				// system is stopped.
				return !issueReport.target().a$(System.class).isRunningOutOfCpu(issueReport.ts()) ? "" :
						cpuIcon(issueReport.target(), issueReport.ts());
			}

			public static String style(CesarBox box, IssueReport issueReport, ActivitySession session) {
				return cpuIconStyle(issueReport.target(), issueReport.ts());
			}


		}

		public static String cpuIcon(Identifiable target, Instant ts) {
			// Both conditions must hold: a status must exist at ts, and the system must not be
			// stopped at the current moment.
			return target.a$(System.class).status(ts) != null && !target.a$(System.class).isStopped() ? "icons:work" : null;
		}

		static String memoryIcon(Identifiable target, Instant ts) {
			// The result is an empty string when memory is not running out, "hardware:memory" when
			// a status exists and the system is not stopped, and null in the remaining cases.
			if (!target.a$(System.class).isRunningOutOfMemory(ts))
				return "";
			SystemStatus status = target.a$(System.class).status(ts);
			return status != null && !target.a$(System.class).isStopped() ? "hardware:memory" : null;
		}

		static String stoppedIcon(Identifiable target) {
			return target.a$(System.class).isStopped() ? "warning" : null;
		}

		public static String cpuIconStyle(Identifiable target, Instant ts) {
			System system = target.a$(System.class);
			SystemStatus status = system.status(ts);
			if (status == null)
				return "";
			// The threshold is strictly above 90. A usage of 90 stays green and 91 turns red; with
			// no status, no style is applied.
			return (status.cpuUsage() > 90) ? "color:red;" : "color:green;";
		}

		public static String cpuTitle(Identifiable target, Instant ts) {
			System system = target.a$(System.class);
			if (system.status(ts) == null)
				return "";
			// The status is looked up twice at the same instant, and " %" is appended to the raw
			// usage value. For example, a usage of 42 yields "42 %".
			return String.valueOf(system.status(ts).cpuUsage()) + " %";
		}

		static String memoryIconStyle(Identifiable target, Instant ts) {
			System system = target.a$(System.class);
			SystemStatus status = system.status(ts);
			if (status == null)
				return "";
			return (status.memoryUsage() > 90) ? "color:red;" : "color:green;";
		}

		static String memoryTitle(Identifiable target, Instant ts) {
			System system = target.a$(System.class);
			SystemStatus status = system.status(ts);
			if (status == null)
				return "";
			return String.valueOf(status.memoryUsage()) + " %";
		}

		static String threadsTitle(Identifiable target, Instant ts) {
			SystemStatus status = target.a$(System.class).status(ts);
			return status == null ? "" : String.valueOf(status.threads()) + " threads";
		}

		static String timeTitle(Instant ts) {
			// A date expression is built from epoch milliseconds rather than being formatted here.
			// For example, an instant 1000 ms after the epoch yields "date(1000,LLL)".
			return String.format("date(%s,LLL)", ts.toEpochMilli());
		}


	}


}
