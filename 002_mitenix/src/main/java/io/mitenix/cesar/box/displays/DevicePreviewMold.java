/*
 * Supplies the per-stamp callbacks that a device preview reads. Each nested class gives one
 * indicator an icon name (value), a CSS color (style) and a tooltip (title), computed from the
 * Device and its latest DeviceStatus. All methods are static and stateless, and none of them reads
 * box or session. Most of them check source.status() first and return null or an empty string when
 * it is missing, so indicators stay hidden until a status arrives. Colors follow one scheme: green
 * for normal, orange for a warning, red for an alarm, and blue for a cool temperature.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class DevicePreviewMold extends AbstractDevicePreviewMold {

	public DevicePreviewMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class ScreenOff {

			public static String value(CesarBox box, Device source, ActivitySession session) {
				// The icon appears only when the device is connected and its screen is off;
				// otherwise null hides it.
				return !source.isDisconnected() && !source.isScreenOn() ? "hardware:tablet" : null;
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null) return "";
				return source.isScreenOn() ? "color:green;" : "color:orange;";
			}

			public static String title(CesarBox box, Device source, ActivitySession session) {
				return source.status() == null ? "" : "screen is off";
			}
		}

		public static class UnpluggedIcon {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				// Disconnected devices get no unplugged icon, which leaves TimeIcon as the only
				// indicator for them.
				if (source.status() == null || source.isDisconnected()) return null;
				return source.isUnPlugged() ? "notification:power" : null;
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isUnPlugged() ? "color:green;" : "color:orange;";
			}

			public static String title(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null || source.isDisconnected()) return "";
				return source.isUnPlugged() ? "Unplugged" : "";
			}
		}

		public static class Name {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				return source.label();
			}
		}

		public static class NoData {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				return Molds.noDataIcon(source, null);
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				return "color:red;";
			}

			public static String title(CesarBox box, Device source, ActivitySession session) {
				return "";
			}
		}

		public static class BatteryIcon {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				final DeviceStatus status = source.status();
				if (status == null || source.isDisconnected()) return null;
				// A plugged device with a normal battery shows nothing; the icon needs the device
				// to be unplugged or low on battery.
				if (!source.isUnPlugged() && !source.lowBattery()) return null;
				// The charging infix follows status.isPlugged(), so a low battery on a plugged
				// device gives, for example, device:battery-charging-30.
				String prefix = "device:battery-" + (status.isPlugged() ? "charging-" : "");
				// Exactly 100 maps to full because the level table stops at 90; 99.5 still maps to
				// 90.
				if (status.battery() == 100) return prefix + "full";
				return prefix + nearestLevel(status.battery());
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				// The cast to int truncates, so a battery of 47.9 shows as 47%.
				return device.status() == null ? "" : String.valueOf((int) device.status().battery()) + "%";
			}

			/**
			 * Returns the table entry nearest to battery. The strict comparison keeps the earlier
			 * entry on a tie, so 40 gives 30, 55 gives 50, 47 gives 50, and anything below 20
			 * gives 20.
			 */
			private static String nearestLevel(double battery) {
				int[] levels = new int[]{20, 30, 50, 60, 80, 90};
				int closest = 200;
				for (int value : levels) {
					if (Math.abs(battery - value) < Math.abs(battery - closest))
						closest = value;
				}
				return String.valueOf(closest);
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null) return "";
				// Three bands: green while not low, orange when low but not very low, red when
				// very low.
				if (!source.lowBattery()) return "color:green;";
				else if (!source.veryLowBattery()) return "color:orange;";
				return "color:red;";
			}
		}

		public static class HotIcon {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				return source.status() != null && source.isHot() ? "social:whatshot" : null;
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				return device.status() == null ? "" : String.valueOf(device.status().temperature()) + " º";
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isHot() ? "color:blue;" : "color:red;";
			}
		}

		public static class TimeIcon {
			public static String value(CesarBox box, Device source, ActivitySession session) {
				return source.status() != null && source.isDisconnected() ? "device:access-time" : null;
			}

			public static String style(CesarBox box, Device source, ActivitySession session) {
				if (source.status() == null) return "";
				return !source.isDisconnected() ? "color:green;" : "color:red;";
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				if (device.status() == null) return null;
				// Emits a date(...) placeholder carrying the status creation time in epoch
				// milliseconds. With no status it returns null rather than an empty string.
				return String.format("date(%s,LLL)", device.a$(Device.class).status().created().toEpochMilli());
			}
		}

		public static class StatusDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				// A device that is not compromised gets only its last-status time; the detailed
				// sentence below is built only for compromised devices.
				if (!device.isCompromised()) {
					return "Last status was at " + String.format("date(%s,LLL)", device.status().created().toEpochMilli());
				}
				if (device.status() == null) return "no data";
				StringBuilder builder = new StringBuilder();
				// The text starts and ends with a space, and every clause appended below ends with
				// a comma.
				builder.append(" since ").append(String.format("date(%s,LLL)", device.status().created().toEpochMilli())).append(" ");
				// Disconnection returns at once, which skips the other clauses and the final trim.
				if (device.isDisconnected()) return builder.append(" is disconnected").toString();
				if (device.isHot()) builder.append(" has ").append(device.status().temperature()).append("°,");
				if (device.isUnPlugged())
					builder.append(" is unplugged,");
				if (device.lowBattery() || device.veryLowBattery())
					builder.append(" is discharging battery (").append(device.status().battery()).append("%),");
				if (!device.isScreenOn())
					builder.append(" has screen off,");
				final String value = builder.toString();
				// Drops the last character and ends the text with a period. That character is the
				// trailing comma, or the space if no clause matched. A hot, unplugged device gives
				// " since date(...)  has T°, is unplugged."
				return value.substring(0, value.length() - 1) + ".";
			}
		}
	}
}
