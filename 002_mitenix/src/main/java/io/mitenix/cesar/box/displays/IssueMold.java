/*
 * Supplies the text stamps for an issue report mold. Name gives the label of the report's target,
 * which is reached through a$(IssueReport.class). IssueDescription asks the report's issue for its
 * history message, for that target at the report's timestamp.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class IssueMold extends AbstractIssueMold {

    public IssueMold(CesarBox box) {
        super(box);
    }

    /**
     * Used by the Name stamp; reads target() through the report's a$(IssueReport.class) view.
     */
    private static Identifiable targetOf(IssueReport report) {
        return report.a$(IssueReport.class).target();
    }

    public static class Stamps {
        public static class Name {

            public static String value(CesarBox box, IssueReport issueReport, ActivitySession session) {
                return targetOf(issueReport).label();
            }
        }

        public static class IssueDescription {

            public static String value(CesarBox box, IssueReport report, ActivitySession session) {
                return report.issue().historyMessage(report.target(), report.ts());
            }

        }
    }


}
