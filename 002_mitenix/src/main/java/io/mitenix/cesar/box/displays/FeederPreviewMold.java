/*
 * Supplies the stamps of a feeder preview, each returning an icon name, a CSS color and a tooltip
 * computed from the Feeder and its latest status. Apart from Name and NoData, each method checks
 * status() first, so a feeder without a status shows no icon and an empty or null tooltip. CPU and
 * disk figures are read by viewing the status as a ServerStatus through a$.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.ServerStatus;
import io.mitenix.cesar.graph.Status;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class FeederPreviewMold extends AbstractFeederPreviewMold {

	public FeederPreviewMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Name {
			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				return source.label();
			}
		}

		public static class NoData {

			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				return Molds.noDataIcon(source, null);
			}

			public static String style(CesarBox box, Feeder source, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, Feeder source, ActivitySession session) {
				return "";
			}
		}

		public static class HotIcon {
			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				// The hot icon appears whenever a status exists; only the color set by style shows
				// whether the feeder is actually hot.
				return source.status() == null ? null : "social:whatshot";
			}

			public static String title(CesarBox box, Feeder feeder, ActivitySession session) {
				return feeder.status() == null ? "" : String.valueOf(feeder.status().temperature()) + " º";
			}

			public static String style(CesarBox box, Feeder source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isHot() ? "color:blue;" : "color:red;";
			}
		}

		public static class CpuIcon {
			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				// A connected feeder shows the CPU icon, and a disconnected one shows the time
				// icon instead.
				return source.status() != null && !source.isDisconnected() ? "icons:work" : null;
			}

			public static String style(CesarBox box, Feeder source, ActivitySession session) {
				return (source).a$(Feeder.class).status() == null ? "" : "color:green;";
			}

			public static String title(CesarBox box, Feeder source, ActivitySession session) {
				final Status status = source.status();
				// The tooltip is the CPU usage followed by " %"; with no status it is null rather
				// than an empty string.
				return status == null ? null : status.a$(ServerStatus.class).cpuUsage() + " %";
			}
		}

		public static class HddIcon {
			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				return source.status() == null ? null : "notification:disc-full";
			}

			public static String style(CesarBox box, Feeder source, ActivitySession session) {
				// Red once isRunningOutOfDisk() reports true, otherwise green, and empty when
				// there is no status.
				return source.status() == null ? "" : source.isRunningOutOfDisk() ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, Feeder source, ActivitySession session) {
				return source.status() == null ? "" : source.status().a$(ServerStatus.class).diskUsage() + " %";
			}
		}

		public static class TimeIcon {
			public static String value(CesarBox box, Feeder source, ActivitySession session) {
				return source.status() != null && source.isDisconnected() ? "device:access-time" : null;
			}

			public static String style(CesarBox box, Feeder source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isDisconnected() ? "color:green;" : "color:red;";
			}

			public static String title(CesarBox box, Feeder source, ActivitySession session) {
				if (source.status() == null) return null;
				// The tooltip is a date(...) placeholder carrying the status creation time in
				// epoch milliseconds; with no status it is null.
				return String.format("date(%s,LLL)", source.a$(Feeder.class).status().created().toEpochMilli());
			}
		}
	}
}
