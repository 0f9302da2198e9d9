/*
 * Sends a notice about a device alarm to the device's responsibles through an EventNotifier. The
 * subject and body come from templates in the classpath resource notifications.properties.
 * Template keys are built from the lowercased sensor name, such as device.lowbattery.subject, and
 * the values that fill the placeholders depend on the sensor.
 */
package io.mitenix.cesar.countermeasures.device;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Device;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class DeviceNotifier extends DeviceCounterMeasure {

	private final EventNotifier eventNotifier;

	public DeviceNotifier(CesarBox box, Device.Sensors sensor) {
		super(box, sensor);
		this.eventNotifier = new EventNotifier(box);
	}

	@Override
	public void execute(Device device) {
		eventNotifier.notify(
				device.responsibles(),
				MessageProvider.message("device." + this.sensor.name().toLowerCase() + ".subject", parameters(device)),
				MessageProvider.message("device." + this.sensor.name().toLowerCase() + ".body", parameters(device)));
	}

	/**
	 * Values fill the template's {0}, {1} in order: the device label first, then the status or the
	 * configured threshold. unplugged gets only the label, and misconfigured or any other sensor
	 * gets none.
	 */
	private String[] parameters(Device device) {
		switch (sensor) {
			case disconnected: {
				return new String[]{device.label(), device.status().toString()};
			}
			case highTemperature: {
				return new String[]{device.label(), String.valueOf(device.graph().configuration().deviceTemperatureThreshold())};
			}
			case lowBattery: {
				return new String[]{device.label(), String.valueOf(device.graph().configuration().deviceBatteryThreshold())};
			}
			case veryLowBattery: {
				return new String[]{device.label(), String.valueOf(device.graph().configuration().deviceLowBatteryThreshold())};
			}
			case unplugged: {
				return new String[]{device.label()};
			}
		}
		return new String[0];
	}

	static class MessageProvider {
		private static final String PATH_TO_BUNDLE = "notifications.properties";
		private static Properties props = new Properties();

		/**
		 * A missing key, or properties that could not be read, give an empty string instead of an
		 * exception.
		 */
		public static String message(String key, String... params) {
			Properties properties = getProperties();
			if (properties == null || !properties.containsKey(key)) return "";
			return MessageFormat.format((String) properties.get(key), (Object[]) params);
		}

		private static Properties getProperties() {
			try {
				// Loading runs only while props is empty, so an absent or empty resource is looked
				// up again on every call.
				if (props.isEmpty()) {
					try (InputStream stream = MessageProvider.class.getResourceAsStream("/" + PATH_TO_BUNDLE)) {
						if (stream != null) props.load(stream);
					}
				}
				return props;
			} catch (IOException ignored) {
			}
			return null;
		}
	}

}
