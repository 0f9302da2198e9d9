/*
 * Supplies the static callbacks for the administration mold's stamps: fixed labels and unit
 * suffixes, plus the notification flag and alert thresholds read from the CesarGraph
 * configuration. Each nested class groups the value, color or onChange methods for one stamp.
 * Every method takes the box, row object and session, but only the box is used, to reach the
 * graph's configuration. Values are read again on every call, so the shown text follows the
 * configuration at the moment of rendering.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class AdministrationMold extends AbstractAdministrationMold {

    public AdministrationMold(CesarBox box) {
        super(box);
    }

    public static class Stamps {
        public static class ResponsiblesEmbedCatalog {

        }

        public static class Notifications{
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Notifications";
            }
        }

        public static class NotificationsStatus {
            public static String value(CesarBox box, Object object, ActivitySession session){
                // The notifications flag maps true to active and false to inactive.
                return box.graph().core$().as(CesarGraph.class).configuration().notifications() ? "active" : "inactive";
            }

            public static String color(CesarBox box, Object object, ActivitySession session){
                // Reads the same flag as value, giving a green hex for active and grey for
                // inactive. The flag is read once per call, so the label and the colour each
                // reflect it at their own time of call.
                return box.graph().core$().as(CesarGraph.class).configuration().notifications() ? "#388e3c" : "#9d9d9d";
            }
        }

        public static class Thresholds{
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Alert Parameters";
            }
        }

        public static class DeviceTemperatureTitle {
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Device max temperature: ";
            }
        }

        public static class DeviceTemperatureThreshold {
            public static String value(CesarBox box, Object object, ActivitySession session){
                // String.valueOf turns the configured threshold into the shown text. The unit
                // comes from the separate Degrees stamp.
                return String.valueOf(box.graph().core$().as(CesarGraph.class).configuration().deviceTemperatureThreshold());
            }


            public static Stamp.Editable.Refresh onChange(CesarBox box, Object object, String value, ActivitySession session){
                return null;
            }
        }

        public static class Degrees {
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "\u00b0";
            }
        }
        public static class DeviceBatteryTitle{
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Device is discharging: ";
            }
        }

        public static class DeviceBatteryThreshold{
            public static String value(CesarBox box, Object object, ActivitySession session) {
                // Reads the battery threshold fresh from the configuration. Its unit is supplied
                // by the Percentage stamp.
                return String.valueOf(box.graph().core$().as(CesarGraph.class).configuration().deviceBatteryThreshold());
            }

            public static Stamp.Editable.Refresh onChange(CesarBox box, Object object, String value, ActivitySession session){
                saveConfiguration(box, object, value, session);
                // Refresh.Object is returned only after saveConfiguration returns, which tells the
                // framework what to refresh after the edit.
                return Stamp.Editable.Refresh.Object;
            }
        }

        public static class Percentage {
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "%";
            }
        }

        public static class DeviceLowBatteryTitle {

            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Device very low battery: ";
            }
        }

        public static class LowBatteryThreshold{
            public static String value(CesarBox box, Object object, ActivitySession session){
                // The low-battery threshold is rendered with String.valueOf, like the other
                // thresholds, and also pairs with the Percentage suffix.
                return String.valueOf(box.graph().core$().as(CesarGraph.class).configuration().deviceLowBatteryThreshold());
            }

            public static Stamp.Editable.Refresh onChange(CesarBox box, Object object, String value, ActivitySession session){
                saveConfiguration(box, object, value, session);
                return Stamp.Editable.Refresh.Object;
            }
        }

        public static class DeviceDisconnectedTitle {
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "Device disconnected time: ";
            }
        }

        public static class DeviceDisconnectedTimeThreshold{
            public static String value(CesarBox box, Object object, ActivitySession session){
                // The disconnected-time threshold is shown as text, and the Hours stamp supplies
                // its h unit.
                return String.valueOf(box.graph().core$().as(CesarGraph.class).configuration().disconnectedTimeThreshold());
            }

            public static Stamp.Editable.Refresh onChange(CesarBox box, Object object, String value, ActivitySession session){
                // Follows the same order as the battery handlers: the value passes to
                // saveConfiguration, then Refresh.Object is returned.
                saveConfiguration(box, object, value, session);
                return Stamp.Editable.Refresh.Object;
            }
        }

        public static class Hours {
            public static String value(CesarBox box, Object object, ActivitySession session){
                return "h";
            }
        }

        private static void saveConfiguration(CesarBox box, Object object, String value, ActivitySession session){
        }
    }
}
