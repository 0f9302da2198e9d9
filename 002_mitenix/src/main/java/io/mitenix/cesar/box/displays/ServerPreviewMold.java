/*
 * Supplies the stamps of a server preview card from the server's current status. Without any
 * status every icon stamp yields null or an empty string. With a status, the CPU icon shows while
 * the server is connected and the clock icon while it is disconnected, so exactly one of the two
 * appears; the disk icon always shows and turns red when the server is running out of disk.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerStatus;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ServerPreviewMold extends AbstractServerPreviewMold {

	public ServerPreviewMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Name {
			public static String value(CesarBox box, Server source, ActivitySession session) {
				return source.label();
			}
		}

		public static class NoData {

			public static String value(CesarBox box, Server source, ActivitySession session) {
				// No timestamp is passed, unlike the issue mold.
				return Molds.noDataIcon(source, null);
			}

			public static String style(CesarBox box, Server source, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, Server source, ActivitySession session) {
				return "";
			}
		}

		public static class CpuIcon {
			public static String value(CesarBox box, Server source, ActivitySession session) {
				return source.status() != null && !source.isDisconnected() ? "icons:work" : null;
			}

			public static String style(CesarBox box, Server source, ActivitySession session) {
				// Green whenever a status exists, even while disconnected, when the value hides
				// the icon.
				return source.status() == null ? "" : "color:green;";
			}

			public static String title(CesarBox box, Server source, ActivitySession session) {
				final ServerStatus status = source.status();
				return status == null ? null : status.cpuUsage() + " %";
			}
		}

		public static class HddIcon {
			public static String value(CesarBox box, Server source, ActivitySession session) {
				return source.status() == null ? null : "notification:disc-full";
			}

			public static String style(CesarBox box, Server source, ActivitySession session) {
				// Red only when the server reports running out of disk, otherwise green.
				return source.status() == null ? "" : source.isRunningOutOfDisk() ? "color:red;" : "color:green;";
			}

			public static String title(CesarBox box, Server source, ActivitySession session) {
				return source.status() == null ? "" : source.status().diskUsage() + " %";
			}
		}

		public static class TimeIcon {
			public static String value(CesarBox box, Server source, ActivitySession session) {
				return source.status() != null && source.isDisconnected() ? "device:access-time" : null;
			}

			public static String style(CesarBox box, Server source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isDisconnected() ? "color:green;" : "color:red;";
			}

			public static String title(CesarBox box, Server source, ActivitySession session) {
				if (source.status() == null) return null;
				// Gives a date expression carrying the epoch milliseconds of the status creation:
				// a status created at epoch millisecond 1000 gives date(1000,LLL).
				return String.format("date(%s,LLL)", source.status().created().toEpochMilli());
			}
		}
	}
}
