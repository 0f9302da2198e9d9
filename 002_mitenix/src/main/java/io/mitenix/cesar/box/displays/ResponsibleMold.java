/*
 * Supplies the text stamps for a responsible's mold. The label is the responsible's full name. The
 * rest are fixed captions: "is responsible of" and the "Devices: ", "Servers: ", "Feeders: " and
 * "Systems: " prefixes. These captions do not depend on the responsible passed in.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ResponsibleMold extends AbstractResponsibleMold {

    public ResponsibleMold(CesarBox box) {
        super(box);
    }

    public static class Stamps {
        public static class ResponsibleLabel {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                // Returns whatever fullName() gives, with no fallback for an empty value.
                return responsible.fullName();
            }
        }

        public static class ResponsibleDescription {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                // The same text for every responsible; box and session are not read.
                return "is responsible of";
            }

        }
        public static class ResponsibleOfDevices {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                // The returned text includes the trailing colon and space, and the same holds for
                // the other prefix captions below.
                return "Devices: ";
            }

        }
        public static class ResponsibleOfServers {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                return "Servers: ";
            }

        }
        public static class ResponsibleOfFeeders {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                return "Feeders: ";
            }

        }
        public static class ResponsibleOfSystems {

            public static String value(CesarBox box, Responsible responsible, ActivitySession session) {
                return "Systems: ";
            }

        }

    }

}
