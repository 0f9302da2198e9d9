/*
 * Backs the issue history catalog: it lists the tracker's historic() reports newest first and
 * resolves a single report by id within that same list.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class HistoryCatalog extends AbstractHistoryCatalog {

    public HistoryCatalog(CesarBox box) {
        super(box);
    }

    public static class Toolbar {

    }

    public static class Events {

    }


    public static class Arrangements {
        public static int sorterComparator(IssueReport item1, IssueReport item2) {
            // The arguments are swapped relative to a natural comparison, so a report at 10:00
            // sorts before one at 09:00.
            return item2.ts().compareTo(item1.ts());
        }

        public static Catalog.ArrangementFilterer filterer(CesarBox box, ActivitySession session) {
            // Returns null for every session.
            return null;
        }
    }

    public static class Views {

    }

    public static class Source {

        public static List<IssueReport> issueReportList(CesarBox box, Scope scope, String filterExtraCriteria, ActivitySession session) {
            // Scope and filter criteria are not applied; the historic list is returned as given.
            return box.graph().issueTracker().historic();
        }

        public static IssueReport issueReport(CesarBox box, String id, ActivitySession session) {
            // Searches only the historic reports, so the id of a report outside the history yields
            // null.
            return box.graph().issueTracker().historic().stream().filter(r -> r.core$().id().equals(id)).findFirst().orElse(null);
        }

        public static String issueReportId(CesarBox box, IssueReport issueReport) {
            return issueReport.core$().id();
        }

        public static String issueReportName(CesarBox box, IssueReport issueReport) {
            return issueReport.name$();
        }
    }

}
