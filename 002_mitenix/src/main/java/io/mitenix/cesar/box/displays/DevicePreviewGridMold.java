/*
 * Supplies the tile shown for each device in a preview grid: a picture, the name, and battery,
 * temperature and connection icons with their styles and tooltips. Most stamps first check the
 * device's latest status and fall back to a placeholder image, an empty string or null when it is
 * missing. Otherwise the low-battery, hot and disconnected flags come from Device itself.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class DevicePreviewGridMold extends AbstractDevicePreviewGridMold {

	public DevicePreviewGridMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class Image {
			public static List<URL> value(CesarBox box, Device item, ActivitySession session) {
				DeviceStatus status = item.status();
				// The picture is chosen in order: no status gives the bundled no-status image, a
				// screen reported off gives the turned-off image, and otherwise the current
				// screenshot is used, or null if there is none.
				if (status == null) return Collections.singletonList(DevicePreviewGridMold.class.getResource("/images/tablet_no_status.png"));
				if (!status.isScreenOn())
					return Collections.singletonList(DevicePreviewGridMold.class.getResource("/images/tablet_turnoff.png"));
				return (item.screen().current() != null) ? Collections.singletonList(item.screen().current()) : null;
			}
		}

		public static class Name {
			public static String value(CesarBox box, Device item, ActivitySession session) {
				return item.label();
			}
		}

		public static class NoData {
			public static String value(CesarBox box, Device item, ActivitySession session) {
				return Molds.noDataIcon(item, null);
			}

			public static String style(CesarBox box, Device item, ActivitySession session) {
				return "";
			}

			public static String title(CesarBox box, Device item, ActivitySession session) {
				return item.name$();
			}
		}

		public static class BatteryIcon {
			public static String value(CesarBox box, Device item, ActivitySession session) {
				// Unlike DeviceMold's battery icon, a missing status yields null here. The same
				// level rounding applies, so 45% while unplugged gives device:battery-50.
				DeviceStatus status = item.a$(Device.class).status();
				if (status == null) return null;
				String prefix = "device:battery-" + (status.isPlugged() ? "charging-" : "");
				if (status.battery() == 100) return prefix + "full";
				return prefix + nearestLevel(status.battery());
			}

			public static String style(CesarBox box, Device item, ActivitySession session) {
				if (item.status() == null) return "";
				// The checks run from mild to severe: not low is green, low but not very low is
				// orange, and only a device flagged both ways is red.
				if (!item.lowBattery()) return "color:green;";
				if (!item.veryLowBattery()) return "color:orange;";
				return "color:red;";
			}

			public static String title(CesarBox box, Device item, ActivitySession session) {
				// The int cast truncates, so 57.9 is shown as 57%.
				return item.status() == null ? "" : String.valueOf((int) item.status().battery()) + "%";
			}

			private static String nearestLevel(double battery) {
				int[] levels = new int[]{20, 30, 50, 60, 80, 90};
				int closest = 200;
				// Ties keep the lower level because only a strictly smaller distance wins, so 40
				// gives 30.
				for (int level : levels) {
					if (Math.abs(battery - level) < Math.abs(battery - closest)) closest = level;
				}
				return String.valueOf(closest);
			}
		}

		public static class HotIcon {
			public static String value(CesarBox box, Device item, ActivitySession session) {
				return item.status() != null && item.isHot() ? "social:whatshot" : null;
			}

			public static String style(CesarBox box, Device item, ActivitySession session) {
				if (item.status() == null) return "";
				return !item.isHot() ? "color:blue;" : "color:red;";
			}

			public static String title(CesarBox box, Device item, ActivitySession session) {
				if (item.status() == null) return "";
				return String.valueOf(item.status().temperature()) + " º";
			}
		}

		public static class TimeIcon {
			public static String value(CesarBox box, Device item, ActivitySession session) {
				// The clock icon appears only for a disconnected device that has a status. Its
				// tooltip carries the last status time as a date(epochMillis,LLL) token.
				return item.status() != null && item.isDisconnected() ? "device:access-time" : null;
			}

			public static String style(CesarBox box, Device item, ActivitySession session) {
				if (item.status() == null) return "";
				return !item.isDisconnected() ? "color:green;" : "color:red;";
			}

			public static String title(CesarBox box, Device item, ActivitySession session) {
				return item.status() == null ? null : String.format("date(%s,LLL)", item.a$(Device.class).status().created().toEpochMilli());
			}
		}
	}

}
