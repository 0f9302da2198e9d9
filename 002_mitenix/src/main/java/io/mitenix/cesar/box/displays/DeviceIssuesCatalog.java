/*
 * Feeds a catalog of open device issues from the graph's issue tracker, with lookup by core id and
 * ordering by report timestamp.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceIssuesCatalog extends AbstractDeviceIssuesCatalog {


	public DeviceIssuesCatalog(CesarBox box) {
		super(box);
	}

	public class Toolbar {

	}

	public static class Source {

		public static List<IssueReport> issueReportList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// Keeps only reports whose target is a Device and whose status is Open; the list is
			// rebuilt on each call.
			return box.graph().issueTracker().issueReportList().stream()
					.filter(i -> i.target().i$(Device.class) && i.status().equals(IssueReport.Status.Open))
					.collect(Collectors.toList());
		}

		public static IssueReport issueReport(CesarBox box, String id, ActivitySession session) {
			// Lookup scans every report in the tracker, so it also finds closed and non-device
			// reports that the list above leaves out; null when no id matches.
			return box.graph().issueTracker().issueReportList().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
		}

		public static String issueReportId(CesarBox box, IssueReport issueReport) {
			return issueReport.core$().id();
		}

		public static String issueReportName(CesarBox box, IssueReport issueReport) {
			return issueReport.name$();
		}
	}

	public static class Arrangements {


		public static int sortingComparator(IssueReport item1, IssueReport item2) {
			// Ascending by timestamp, so the oldest reports come first.
			return item1.ts().compareTo(item2.ts());
		}
	}

	public class Events {

	}
}
