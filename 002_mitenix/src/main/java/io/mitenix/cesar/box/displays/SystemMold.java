/*
 * Supplies the stamps of a system's detail view. These are a SystemLoad chart, the sentence
 * "Currently the system is running." or "stopped.", and the time of the latest status. The fixed
 * prefix and the state word are separate stamps, and only the state word is styled red or green
 * from isStopped.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.System;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class SystemMold extends AbstractSystemMold {

	public SystemMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class SystemLoadDisplay {
			public static AlexandriaStamp buildDisplay(CesarBox box, String name, ActivitySession session) {
				return new SystemLoad(box);
			}
		}

		public static class StatusDescription {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "Currently the system is";
			}

		}

		public static class StatusDescriptionValue {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return system.isStopped() ? "stopped." : "running.";
			}

			public static String style(CesarBox box, System system, ActivitySession session) {
				return "margin:0px 2px 0px 3px;font-size: 12pt !important;color:" + (system.isStopped() ? "red" : "green") + ";";
			}

		}

		public static class StatusTime {
			public static String value(CesarBox box, System system, ActivitySession session) {
				// status() with no timestamp gives the latest status. The date uses the same
				// "date(millis,LLL)" expression as the issue stamps, and the result is empty
				// before any status exists.
				return system.status() != null ?
						"Last status was " + String.format("date(%s,LLL)", system.status().created().toEpochMilli())
						: "";
			}
		}
	}

}
