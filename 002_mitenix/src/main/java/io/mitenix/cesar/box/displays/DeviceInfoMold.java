/*
 * Supplies the stamp values and task operations of a device info mold. The image comes from the
 * device's latest status, the label and Consul stamps read device fields, and Reboot and Refresh
 * send commands through the commander that Query.DeviceHelper returns for the device. Refresh
 * feeds a valid status reply into the NessTanks device-status tank and asks for the item to be
 * redrawn. Reboot's visibility follows Shutdown's style rule.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.schemas.Status;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.ness.inl.Message;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class DeviceInfoMold extends AbstractDeviceInfoMold {

	public DeviceInfoMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Image {

			/**
			 * Checks run in order: no status gives the no-status tablet image, a screen that is
			 * off gives the turned-off image, otherwise the device's current screen URL, or null
			 * when there is none. A Feeder record gets a fixed picture, any other record an empty
			 * list, and any Throwable also yields an empty list instead of propagating.
			 */
			public static List<URL> value(CesarBox box, Device record, ActivitySession session) {
				try {
					if (record.i$(Device.class)) {
						Device device = record.a$(Device.class);
						DeviceStatus status = device.status();
						if (status == null) return Collections.singletonList(DeviceMold.class.getResource("/images/tablet_no_status.png"));
						if (!status.isScreenOn())
							return Collections.singletonList(DeviceMold.class.getResource("/images/tablet_turnoff.png"));
						return device.screen().current() != null ? Collections.singletonList(device.screen().current()) : null;
					} else if (record.i$(Feeder.class)) {
						return Collections.singletonList(DeviceMold.class.getResource("/images/pi.png"));
					} else
						return Collections.emptyList();
				} catch (Throwable e) {
					return Collections.emptyList();
				}
			}
		}

		public static class Label {

			public static String value(CesarBox box, Device device, ActivitySession session) {
				return device.label();
			}
		}

		public static class Reboot {

			public static String style(CesarBox box, Device device, ActivitySession session) {
				// Shares Shutdown's rule, so both controls hide together when the device is
				// disconnected.
				return Shutdown.style(box, device, session);
			}

			public static TaskOperation.Refresh execute(CesarBox box, Device device, String selfId, ActivitySession session) {
				Query.DeviceHelper.commander(box, device).reboot();
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox cesarBox, Device object, ActivitySession session) {
				return null;
			}

		}

		public static class Shutdown {

			public static String style(CesarBox box, Device device, ActivitySession session) {
				// A disconnected device gets display:none, hiding the control; any other device
				// gets an empty style.
				return device.isDisconnected() ? "display:none" : "";
			}


			public static TaskOperation.Refresh execute(CesarBox box, Device device, String selfId, ActivitySession session) {
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox cesarBox, Device object, ActivitySession session) {
				return null;
			}
		}

		public static class Refresh {

			public static TaskOperation.Refresh execute(CesarBox box, Device device, String selfId, ActivitySession session) {
				// The device is asked for its status; when the reply is valid, the first Status
				// parsed from its INL text is serialized back to INL and loaded as a Message into
				// the deviceStatus tank, and Item asks for this record to be redrawn. An invalid
				// reply changes nothing and returns None.
				String response = Query.DeviceHelper.commander(box, device).status();
				if (Query.DeviceHelper.valid(response)) {
					Status status = MessageManager.fromInl(response, Status.class).get(0);
					NessTanks.deviceStatus().feed(Message.load(MessageManager.toInl(status)));
					return TaskOperation.Refresh.Item;
				} else return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox cesarBox, Device object, ActivitySession session) {
				return null;
			}
		}

		public static class Update {

			public static TaskOperation.Refresh execute(CesarBox box, Device device, String selfId, ActivitySession session) {
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox cesarBox, Device object, ActivitySession session) {
				return null;
			}
		}

		public static class Consul {

			public static String value(CesarBox box, Device device, ActivitySession session) {
				return "Consul";
			}

		}

		public static class ConsulVersion {

			public static String value(CesarBox box, Device device, ActivitySession session) {
				// Prefixes "v." to the version the device's consul reports, so a version 1.2 shows
				// as v.1.2.
				return "v." + device.consul().version();
			}

		}

		public static class Mapa {
			public static String value(CesarBox box, Device device, ActivitySession session) {
				return null;
			}
		}


	}

	public static class Blocks {


		public static class MapBlock {

			public static boolean hidden(Device device) {
				return false;
			}

		}

	}
}
