/*
 * Declares the device rules mold for a CesarBox; its only stamp callback returns null for every
 * name, and Blocks is empty.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class DeviceRulesMold extends AbstractDeviceRulesMold {

	public DeviceRulesMold(CesarBox box) {
		super(box);
	}

	public static class Blocks {
	}

	public static class Stamps {

		public static class DeviceRules {
			public static AlexandriaStamp buildDisplay(CesarBox box, String name, ActivitySession session) {
				return null;
			}
		}
	}
}
