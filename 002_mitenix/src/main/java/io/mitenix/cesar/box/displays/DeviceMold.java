/*
 * Supplies the values shown on a device's detail card. Each nested Stamps class answers one text,
 * icon or title for the given device, mostly from its latest DeviceStatus, and each Blocks class
 * decides whether a section is hidden. Disconnection drives the layout: the connection block shows
 * only while the device is disconnected, and the screen, power, battery and temperature blocks
 * only while it is connected. DeviceTimeLine supplies the embedded DeviceIssuesTimeLine, which
 * reuses batteryIcon for its battery events, and Refresh asks the device for a fresh status in the
 * background.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.schemas.Status;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.ness.inl.Message;

public class DeviceMold extends AbstractDeviceMold {

	public DeviceMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class Timeline {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "timeline";
			}
		}

		public static class ConnectionDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "connection";
			}
		}

		public static class ConnectionIcon {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "device:signal-cellular-connected-no-internet-0-bar";
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				return "connection";
			}
		}

		public static class ConnectionStatus {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return device.isDisconnected() ? "disconnected" : "connected";
			}
		}

		public static class TemperatureDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "temperature";
			}
		}

		public static class TemperatureIcon {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "social:whatshot";
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				// This prints the raw double, so 36.5 becomes "36.5°" with no rounding.
				return device.status() == null ? null : device.status().temperature() + "°";
			}
		}

		public static class TemperatureStatus {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				// String.format rounds to two decimals using the default locale, so the decimal
				// separator may be a comma; BatteryStatus behaves the same way.
				return device.status() == null ? null : String.format("%.2f", device.status().temperature()) + "°";
			}
		}

		public static class BatteryStatus {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return device.status() == null ? null : String.format("%.2f", device.status().battery()) + "%";
			}
		}

		public static class BatteryDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "battery";
			}
		}

		public static class BatteryIcon {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return batteryIcon(device);
			}

			/**
			 * DeviceIssuesTimeLine also uses this for its battery events. A device without a
			 * status gets an empty icon name.
			 */
			static String batteryIcon(Device device) {
				DeviceStatus status = device.status();
				return batteryIcon(status);
			}

			static String batteryIcon(DeviceStatus status) {
				if (status == null) return "";
				// Plugged devices use the charging variant, so 45% while plugged gives
				// device:battery-charging-50.
				String prefix = "device:battery-" + (status.isPlugged() ? "charging-" : "");
				// Only exactly 100 maps to full, so 99.5 goes to nearestLevel and yields 90.
				if (status.battery() == 100) return prefix + "full";
				return prefix + nearestLevel(status.battery());
			}

			private static String nearestLevel(double battery) {
				int[] levels = new int[]{20, 30, 50, 60, 80, 90};
				int closest = 200;
				for (int level : levels) {
					// closest starts far outside 0..100, so the first level (20) always replaces
					// it. Ties keep the lower level because only a strictly smaller distance
					// replaces closest: 40 yields 30, 70 yields 60, and any reading under 20
					// yields 20.
					if (Math.abs(battery - level) < Math.abs(battery - closest)) closest = level;
				}
				return String.valueOf(closest);
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				return device.status() == null ? null : device.status().battery() + "%";
			}
		}

		public static class PowerDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "power";
			}
		}

		public static class PowerIcon {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "notification:power";
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				return "power";
			}
		}

		public static class PowerStatus {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return device.status() == null ? null : device.status().isPlugged() ? "plugged" : "unplugged";
			}
		}

		public static class ScreenIcon {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "hardware:tablet";
			}

			public static String title(CesarBox box, Device device, ActivitySession session) {
				return "Screen";
			}
		}

		public static class ScreenDescription {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "screen";
			}
		}

		public static class ScreenStatus {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				// A disconnected device always reports off, whatever its last screen flag says.
				return device.isDisconnected() ? "off" : device.status().isScreenOn() ? "on" : "off";
			}
		}

		public static class On {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				// The timestamp is emitted as a date(epochMillis,LLL) token rather than as
				// formatted text. When disconnected, the last status time is appended only if a
				// status exists.
				if (device.isDisconnected()) {
					String value = "Currently disconnected.";
					return device.status() != null ? value + " Last status was on " + String.format("date(%s,LLL)", device.status().created().toEpochMilli()) : value;
				} else return "On " + String.format("date(%s,LLL)", device.status().created().toEpochMilli());
			}
		}

		public static class DeviceTimeLine {
			public static AlexandriaStamp buildDisplay(CesarBox box, String name, ActivitySession session) {
				return new DeviceIssuesTimeLine(box);
			}
		}

		public static class Refresh {
			public static void execute(CesarBox box, Device device, ActivitySession session) {
				// The work runs on a new thread so the action returns at once; a response that
				// fails the validity check is dropped without feedback.
				new Thread(() -> {
					String response = Query.DeviceHelper.commander(box, device).status();
					if (!Query.DeviceHelper.valid(response)) return;
					// Only the first Status parsed from the response is fed into the device-status
					// tank, re-encoded as an inl message.
					Status status = MessageManager.fromInl(response, Status.class).get(0);
					NessTanks.deviceStatus().feed(Message.load(MessageManager.toInl(status)));
				}).start();
			}
		}
	}

	public static class Blocks {
		public static class ConnectionBlock {
			public static boolean hidden(Device device) {
				// This is the inverse of the other blocks: the connection block appears only while
				// the device is disconnected.
				return !device.isDisconnected();
			}
		}

		public static class ScreenBlock {
			public static boolean hidden(Device device) {
				return device.isDisconnected();
			}
		}

		public static class PowerBlock {
			public static boolean hidden(Device device) {
				return device.isDisconnected();
			}
		}

		public static class BatteryBlock {
			public static boolean hidden(Device device) {
				return device.isDisconnected();
			}
		}

		public static class TemperatureBlock {
			public static boolean hidden(Device device) {
				return device.isDisconnected();
			}
		}
	}

}
