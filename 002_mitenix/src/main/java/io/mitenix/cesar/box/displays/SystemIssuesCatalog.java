/*
 * Feeds the catalog of open issues raised against systems. The source lists reports from the
 * graph's issue tracker, resolves one report by id, and supplies the id and name that key and
 * label each row. The scope and condition arguments are not consulted, so every open system issue
 * is listed whatever the search text.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.System;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;
import java.util.stream.Collectors;

public class SystemIssuesCatalog extends AbstractSystemIssuesCatalog {

	public SystemIssuesCatalog(CesarBox box) {
		super(box);
	}


	public static class Source {
		public static List<IssueReport> issueReportList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// A report is kept only when its target is a System and its status is Open; closed
			// reports and reports on other kinds of target are dropped.
			return box.graph().issueTracker().issueReportList()
					.stream()
					.filter(i -> i.target().i$(System.class) && i.status().equals(IssueReport.Status.Open))
					.collect(Collectors.toList());
		}

		public static IssueReport issueReport(CesarBox box, String id, ActivitySession session) {
			// This scans all reports, including closed ones, so a closed report can still be
			// resolved by id; it returns null when no id matches.
			return box.graph().issueTracker().issueReportList().stream()
					.filter(r -> r.core$().id().equals(id))
					.findFirst().orElse(null);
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
			// Returning 0 treats every pair of reports as equal, so this arrangement imposes no
			// order of its own.
			return 0;
		}
	}

	public static class Toolbar {
	}

	public static class Events {
	}

	public static class Views {

	}
}
