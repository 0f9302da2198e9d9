/*
 * Catalog of open issue reports on servers. Source builds the list from the issue tracker and
 * resolves single reports by core id, Arrangements orders them by time, and Toolbar deletes the
 * selected ones.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class ServerIssuesCatalog extends AbstractServerIssuesCatalog {

    public ServerIssuesCatalog(CesarBox box) {
        super(box);
    }

    public static class Toolbar {

        public static TaskSelection.Refresh taskSelection(CesarBox box, Element element, String option, List<IssueReport> selection, ActivitySession session) {
            // Each selected report is deleted and the graph is saved once afterwards so the
            // deletions persist; the catalog is then refreshed to drop them.
            selection.forEach(Layer::delete$);
            box.graph().core$().save();
            return TaskSelection.Refresh.Catalog;
        }
    }

    public static class Arrangements {
        public static int sortingComparator(IssueReport item1, IssueReport item2) {
            // Ascending timestamps, so the oldest report comes first.
            return item1.ts().compareTo(item2.ts());
        }
    }

    public static class Source {

        public static List<IssueReport> issueReportList(CesarBox box, Scope scope, String filterExtraCriteria, ActivitySession session) {
            // Open reports on servers; those on feeders are the feeder issues catalog's.
            return box.graph().issueTracker().issueReportList().stream().filter(i -> i.target().i$(Server.class) && !i.target().i$(Feeder.class) && i.status().equals(IssueReport.Status.Open)).collect(Collectors.toList());
        }

        public static IssueReport issueReport(CesarBox box, String id, ActivitySession session) {
            // Linear scan of all tracker reports, closed ones included; null when no id matches.
            return box.graph().issueTracker().issueReportList().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
        }

        public static String issueReportId(CesarBox box, IssueReport issueReport) {
            // This core id is the one issueReport looks up, so ids round-trip.
            return issueReport.core$().id();
        }

        public static String issueReportName(CesarBox box, IssueReport issueReport) {
            return issueReport.name$();
        }
    }
}
