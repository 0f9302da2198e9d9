/*
 * A mold for device operations that passes the box to AbstractDeviceOperationsMold. Its one stamp,
 * DeviceOperationsEmbeddedDisplay, builds no display and returns null, and its Blocks class
 * declares nothing.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class DeviceOperationsMold extends AbstractDeviceOperationsMold {

	public DeviceOperationsMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class DeviceOperationsEmbeddedDisplay {
			public static AlexandriaStamp buildDisplay(CesarBox box, String name, ActivitySession session) {
				return null;
			}
		}
	}

	public static class Blocks {

	}

}
