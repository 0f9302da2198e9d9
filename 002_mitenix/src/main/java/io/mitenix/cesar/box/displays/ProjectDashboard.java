/*
 * Renders a project's dashboard. For each of systems, devices, feeders and servers, the Stamps
 * provide four things: a heading, an HTML tile with the number of open issue reports whose targets
 * belong to the project, and a quality tile. The quality tile shows a letter grade and colour from
 * Utils, worked out from open issues per element. Last comes a catalog filter that keeps the
 * reports aimed at that kind in this project. Blocks hide a section when the project has no
 * elements of its kind. They hide History when no historic report targets the project, and hide an
 * issues link while fewer than five matching reports are open.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.Utils;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.IssueTracker;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ProjectDashboard extends AbstractProjectDashboard {

	public ProjectDashboard(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class ShowMore {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "show more";
			}

		}

		public static class SystemIssues {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				// Counts System targets owned by this project, not just those in systemList.
				return issueCountHtml(systemIssues(project));
			}
		}

		public static class Systems {

			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "Systems";
			}

		}

		public static class SystemQuality {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				int issues = systemIssues(project);
				// With 2 open system issues over 8 systems, showQuality gets a ratio of 25
				// percent.
				return showQuality(issues, project.systemList().size());
			}
		}

		public static class SystemsIssuesCatalog {

			public static boolean filter(CesarBox box, Element element, Project source, Object target, ActivitySession session) {
				// target must be an IssueReport, or the cast throws ClassCastException.
				IssueReport report = (IssueReport) target;
				// Keeps reports whose target passes i$ for System and whose System view is in the
				// source project's systemList.
				return report.target().i$(io.mitenix.cesar.graph.System.class) && source.systemList().contains(report.target().a$(io.mitenix.cesar.graph.System.class));
			}


		}

		public static class Devices {

			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "Devices";
			}

		}

		public static class DeviceIssues {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				// Device issues count only targets that are also in project.assets().
				return issueCountHtml(assetIssues(project, Device.class));
			}
		}

		public static class DeviceQuality {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				// The count comes from assets() membership, but the divisor is devices().size().
				return showQuality(assetIssues(project, Device.class), project.devices().size());
			}
		}

		public static class DevicesStampCatalog {

			public static boolean filter(CesarBox box, Element element, Project source, Object target, ActivitySession session) {
				IssueReport report = (IssueReport) target;
				// Keeps reports on Device targets that are listed in the source project's
				// devices().
				return report.target().i$(Device.class) && source.devices().contains(report.target().a$(Device.class));
			}

		}

		public static class Feeders {

			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "Feeders";
			}

		}

		public static class FeederIssues {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				return issueCountHtml(assetIssues(project, Feeder.class));
			}
		}

		public static class FeederQuality {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				int issues = assetIssues(project, Feeder.class);
				// Divides open feeder issues by feeders().size(); no feeders gives 0.0 in
				// showQuality.
				return showQuality(issues, project.feeders().size());
			}
		}

		public static class FeedersStampCatalog {
			public static boolean filter(CesarBox box, Element element, Project source, Object target, ActivitySession session) {
				IssueReport report = (IssueReport) target;
				// Keeps reports on Feeder targets that are listed in the source project's
				// feeders().
				return report.target().i$(Feeder.class) && source.feeders().contains(report.target().a$(Feeder.class));
			}
		}

		public static class Servers {

			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "Servers";
			}

		}

		public static class ServerIssues {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				// Targets that also pass i$(Feeder.class) are left out, so they count only on the
				// Feeder tiles.
				return issueCountHtml(assetIssues(project, Server.class, Feeder.class));
			}
		}

		public static class ServerQuality {
			public static String value(CesarBox box, Project project, ActivitySession session) {
				// Counts open Server-typed targets in the project's assets, excluding Feeder
				// targets, and divides by servers().size().
				int issues = assetIssues(project, Server.class, Feeder.class);
				return showQuality(issues, project.servers().size());
			}
		}

		public static class ServerStampCatalog {
			public static boolean filter(CesarBox box, Element element, Project source, Object target, ActivitySession session) {
				IssueReport report = (IssueReport) target;
				// This filter does not test for Feeder, so any Server target in servers() passes,
				// whether or not it also passes i$(Feeder.class).
				return report.target().i$(Server.class) && source.servers().contains(report.target().a$(Server.class));
			}
		}

		/**
		 * Turns issues per element into a percentage and feeds the same value to both the letter
		 * score and the colour. For example, 3 issues over 12 elements gives 25.0. When elements
		 * is 0 the value is 0.0, which keeps double division from yielding Infinity or NaN.
		 */
		private static String showQuality(int issues, int elements) {
			String quality = Utils.letterScoreByIssues(elements == 0 ? 0.0 : ((double) issues / elements) * 100);
			// The colour is wrapped as a CSS declaration ending in ';' and spliced into the tile's
			// style.
			String background = "background:" + Utils.colourScoreByIssues(elements == 0 ? 0.0 : ((double) issues / elements) * 100) + ";";
			return qualityHtml(quality, background);
		}

		public static class History {

			public static String value(CesarBox box, Project project, ActivitySession session) {
				return "History";
			}

		}

		public static class EmbeddedHistoryCatalog {
			public static boolean filter(CesarBox box, Element element, Project source, Object target, ActivitySession session) {
				// Keeps only Closed reports whose target is in source.identifiables(); target must
				// be an IssueReport.
				return ((IssueReport) target).status().equals(IssueReport.Status.Closed) && source.identifiables().contains(((IssueReport) target).target());
			}
		}

		/**
		 * Returns 0 when the graph has no issue tracker. Otherwise it counts Open reports whose
		 * target passes i$ for System and whose owning Project equals this one. The long count is
		 * narrowed to int.
		 */
		private static int systemIssues(Project project) {
			IssueTracker issueTracker = project.graph().issueTracker();
			if (issueTracker == null) return 0;
			return (int) issueTracker.issueReportList().stream()
					.filter(i -> i.target().i$(io.mitenix.cesar.graph.System.class) &&
							project.equals(i.target().core$().ownerAs(Project.class)) &&
							i.status().equals(IssueReport.Status.Open)).count();
		}

		/**
		 * The raw Class parameter lets one method serve devices and feeders. A report counts when
		 * its target passes i$(tClass), is in project.assets() and is Open; with no issue tracker
		 * the result is 0.
		 */
		static int assetIssues(Project project, Class tClass) {
			IssueTracker issueTracker = project.graph().issueTracker();
			if (issueTracker == null) return 0;
			return (int) issueTracker.issueReportList().stream()
					.filter(i -> i.target().i$(tClass) && project.assets().contains(i.target()) && i.status().equals(IssueReport.Status.Open)).count();
		}

		/**
		 * The same count as above, except that targets passing i$(not) are dropped; servers use it
		 * to leave feeders out.
		 */
		static int assetIssues(Project project, Class tClass, Class not) {
			IssueTracker issueTracker = project.graph().issueTracker();
			if (issueTracker == null) return 0;
			return (int) issueTracker.issueReportList().stream()
					.filter(i -> i.target().i$(tClass) && !i.target().i$(not) && project.assets().contains(i.target()) && i.status().equals(IssueReport.Status.Open)).count();
		}

		/**
		 * A 100 by 100 pixel tile with the count in 48pt above an "Issues" caption. Its margins
		 * (50 left, 25 right) mirror those of qualityHtml (25 left, 50 right).
		 */
		private static String issueCountHtml(int issues) {
			return "<div style='height: 100px; width: 100px;margin-left: 50px;margin-right: 25px;margin-bottom: 10px;'>" +
					"<div style='text-align:center;font-size:48pt;'>" + issues + "</div>" +
					"<h3 style='text-align:center;margin-top:2px;color:#707070;font-size:10pt;'>Issues</h3>" +
					"</div>";
		}

		/**
		 * quality is the letter shown in white, and background is inserted verbatim into the inner
		 * div's style after color:white;.
		 */
		private static String qualityHtml(String quality, String background) {
			return "<div style='height: 100px; width: 100px;margin-left: 25px;margin-right: 50px;margin-bottom: 10px;'>" +
					"<div style='text-align:center;font-size:48pt;margin:0px 20px 0px 20px;color:white;" + background + "'>" + quality + "</div>" +
					"<h3 style='text-align:center;margin-top:2px;color:#707070;font-size:10pt;'>Quality</h3>" +
					"</div>";
		}

	}

	public static class Blocks {
		public static class Systems {
			/**
			 * Each hidden hook returns true to hide its block; here that happens when the project
			 * has no systems.
			 */
			public static boolean hidden(Project project) {
				return project.systemList().isEmpty();
			}
		}

		public static class Devices {
			public static boolean hidden(Project project) {
				return project.devices().isEmpty();
			}
		}

		public static class Feeders {
			public static boolean hidden(Project project) {
				return project.feeders().isEmpty();
			}
		}

		public static class Servers {
			public static boolean hidden(Project project) {
				return project.servers().isEmpty();
			}
		}

		public static class History {
			public static boolean hidden(Project project) {
				// Reports with a null target are skipped. The block is hidden only when none of
				// the remaining historic reports targets something in this project.
				return project.graph().issueTracker().historic().stream().noneMatch(i -> i.target() != null && isInProject(i.target(), project));

			}

			/**
			 * An Asset matches by membership in project.assets(). Any other target is viewed as a
			 * System and matches when its owning Project equals this project.
			 */
			private static boolean isInProject(Identifiable i, Project project) {
				if (i.i$(Asset.class)) return project.assets().contains(i.a$(Asset.class));
				return i.a$(io.mitenix.cesar.graph.System.class).core$().ownerAs(Project.class).equals(project);
			}
		}

		public static class SystemIssuesLink {
			public static boolean hidden(Project project) {
				// Counts Open reports on non-null System targets that are in systemList, unlike
				// systemIssues, which matches by owner.
				long count = project.graph().issueTracker().issueReportList().stream()
						.filter(i -> i.target() != null
								&& i.target().i$(io.mitenix.cesar.graph.System.class)
								&& project.systemList().contains(i.target().core$().as(io.mitenix.cesar.graph.System.class))
								&& i.status().equals(IssueReport.Status.Open))
						.count();
				// The link is hidden below five open issues: with 4 it is hidden, with 5 it is
				// shown.
				return count < 5;
			}
		}

		public static class DeviceIssuesLink {
			public static boolean hidden(Project project) {
				long count = project.graph().issueTracker().issueReportList().stream()
						.filter(i -> i.target() != null
								&& i.target().i$(Device.class)
								&& project.devices().contains(i.target().core$().as(Device.class))
								&& i.status().equals(IssueReport.Status.Open))
						.count();
				// Same five-issue threshold, applied to Device targets listed in devices().
				return count < 5;
			}
		}

		public static class FeederIssuesLink {
			public static boolean hidden(Project project) {
				long count = project.graph().issueTracker().issueReportList().stream()
						.filter(i -> i.target() != null
								&& i.target().i$(Feeder.class)
								&& project.feeders().contains(i.target().core$().as(Feeder.class))
								&& i.status().equals(IssueReport.Status.Open))
						.count();
				// Same five-issue threshold, applied to Feeder targets listed in feeders().
				return count < 5;
			}
		}

		public static class ServerIssuesLink {
			public static boolean hidden(Project project) {
				long count = project.graph().issueTracker().issueReportList().stream()
						.filter(i -> i.target() != null
								&& i.target().i$(Server.class) && !i.target().i$(Feeder.class)
								&& project.servers().contains(i.target().core$().as(Server.class))
								&& i.status().equals(IssueReport.Status.Open))
						.count();
				// Same five-issue threshold, applied to the non-Feeder server targets in
				// servers().
				return count < 5;
			}
		}
	}
}
