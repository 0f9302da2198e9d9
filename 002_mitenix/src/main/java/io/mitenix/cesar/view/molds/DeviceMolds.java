/*
 * Mold hooks for device cards. The picture and status title hooks build on the shared Molds
 * helpers. hideIfDisconnected yields a CSS style that hides an operation for a disconnected
 * device. refresh asks the device for its status on a background thread and feeds a valid reply
 * into the device status tank. shutdown, reboot and invokeOperation have empty bodies, and the
 * operations filter accepts every record.
 */
package io.mitenix.cesar.view.molds;

import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.schemas.Status;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.Device;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;

import java.net.URL;
import java.util.List;

public class DeviceMolds {
	public static List<URL> devicePicture(Mold.Block.Picture self, Record item) {
		return Molds.assetPicture(self, item);
	}

	public static String statusDescription(Mold.Block.Title self, Record item) {
		String description = Molds.deviceIssueDescription(self, item);
		// A null issue description means there is no issue, so the title reports normal running
		// with the last status date. Otherwise the device label is followed by the issue text.
		return ((Device)item.a$(Device.class)).label() + " " + (description == null ? "running normally. Last status was " + Molds.dateTitle(self, item) : description);
	}

	public static void shutdown(Mold.Block.TaskOperation self, Record item, String user) {

	}

	public static void reboot(Mold.Block.TaskOperation self, Record item, String user) {

	}

	public static boolean operationsCatalogFilter(Mold.Block.EmbeddedCatalog self, Element context, Record target, Record item) {
		return true;
	}

	public static String operationName(Mold.Block.Title self, Record item) {
		return null;
	}

	public static void invokeOperation(Mold.Block.TaskOperation self, Record item, String user) {

	}

	public static String hideIfDisconnected(Mold.Block.TaskOperation self, Record item) {
		return ((Device) item.a$(Device.class)).isDisconnected() ? "display:none" : "";
	}

	public static void refresh(Mold.Block.TaskOperation self, Record item, String user) {
		Device device = item.a$(Device.class);
		// Runs on a new thread so the UI call returns before the device answers. The commander is
		// built from SystemMolds.box, which must be set first. Only a reply that passes valid is
		// parsed, and its first Status is serialized again and fed to the tank.
		new Thread(() -> {
			String inl = Query.DeviceHelper.commander(SystemMolds.box, device).status();
			if (Query.DeviceHelper.valid(inl)) {
				Status status = MessageManager.fromInl(inl, Status.class).get(0);
				NessTanks.deviceStatus().feed(Message.load(MessageManager.toInl(status)));
			}
		}).start();
	}
}
