/*
 * Backs the catalog of open issues raised against feeders. The list keeps only reports whose
 * target is a Feeder and whose status is Open, sorted oldest first by ts. Lookup by id scans every
 * report in the tracker, so it also finds closed or non-feeder reports.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;
import java.util.stream.Collectors;

public class FeederIssuesCatalog extends AbstractFeederIssuesCatalog {

    public FeederIssuesCatalog(CesarBox box) {
        super(box);
    }

    public class Toolbar {

    }

    public class Events {

    }

    public static class Arrangements {
        public static int sortingComparator(IssueReport item1, IssueReport item2) {
            // Ascending order: a report stamped 09:00 comes before one stamped 10:00.
            return item1.ts().compareTo(item2.ts());
        }

    }

    public static class Source {

        public static List<IssueReport> issueReportList(CesarBox box, Scope scope, String filterExtraCriteria, ActivitySession session) {
            // i$(Feeder.class) tests the target's type. Scope and filterExtraCriteria are not read
            // here; only type and Open status decide membership.
            return box.graph().issueTracker().issueReportList().stream().filter(i -> i.target().i$(Feeder.class) && i.status().equals(IssueReport.Status.Open)).collect(Collectors.toList());
        }

        public static IssueReport issueReport(CesarBox box, String id, ActivitySession session) {
            return box.graph().issueTracker().issueReportList().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
        }

        public static String issueReportId(CesarBox box, IssueReport issueReport) {
            return issueReport.core$().id();
        }

        public static String issueReportName(CesarBox box, IssueReport issueReport) {
            return issueReport.name$();
        }

    }
}
