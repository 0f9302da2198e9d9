/*
 * Maps each device sensor alarm to the counter-measures to run when it fires and the ones to run
 * when it clears. DeviceFails holds both tables as static maps, filled once when the class loads.
 * get and reset look up the sensor and build a fresh instance of each listed class by reflection,
 * passing the box and sensor. The new objects come back in table order. ServerFails and
 * SystemFails each hold only an empty per-instance map.
 */
package io.mitenix.cesar.countermeasures;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.device.DeviceNotifier;
import io.mitenix.cesar.countermeasures.device.RecoverApplication;
import io.mitenix.cesar.countermeasures.device.TurnOffScreen;
import io.mitenix.cesar.countermeasures.device.TurnOnScreen;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Server;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CounterMeasureMap {


	public static class DeviceFails extends CounterMeasureMap {

		/**
		 * List order is the order callers receive the measures; for veryLowBattery and
		 * highTemperature the screen is turned off before responsibles are notified.
		 */
		static Map<Device.Sensors, List<Class<? extends CounterMeasure<Device>>>> counterMeasures = new HashMap<>();
		static Map<Device.Sensors, List<Class<? extends CounterMeasure<Device>>>> resetMeasures = new HashMap<>();

		static {
			counterMeasures.put(Device.Sensors.disconnected, Collections.singletonList(DeviceNotifier.class));
			counterMeasures.put(Device.Sensors.lowBattery, Collections.singletonList(DeviceNotifier.class));
			counterMeasures.put(Device.Sensors.veryLowBattery, Arrays.asList(TurnOffScreen.class, DeviceNotifier.class));
			counterMeasures.put(Device.Sensors.highTemperature, Arrays.asList(TurnOffScreen.class, DeviceNotifier.class));
			counterMeasures.put(Device.Sensors.misconfigured, Arrays.asList(RecoverApplication.class, DeviceNotifier.class));
			counterMeasures.put(Device.Sensors.unplugged, Collections.singletonList(DeviceNotifier.class));
			// A sensor with no entry here gives a null list, and reset then throws
			// NullPointerException instead of returning an empty list.
			resetMeasures.put(Device.Sensors.disconnected, Collections.emptyList());
			resetMeasures.put(Device.Sensors.lowBattery, Collections.emptyList());
			resetMeasures.put(Device.Sensors.veryLowBattery, Collections.emptyList());
			// Only highTemperature has a reset action: turning the screen back on undoes the
			// TurnOffScreen run for it, while veryLowBattery leaves the screen off after it
			// clears.
			resetMeasures.put(Device.Sensors.highTemperature, Collections.singletonList(TurnOnScreen.class));
			resetMeasures.put(Device.Sensors.unplugged, Collections.emptyList());
			resetMeasures.put(Device.Sensors.misconfigured, Collections.emptyList());
		}

		/**
		 * Each listed class must have as its first public constructor one taking (CesarBox,
		 * Device.Sensors), as DeviceNotifier does. If any reflective instantiation fails, the
		 * partly built list is dropped and an empty list is returned. Example: misconfigured
		 * yields a RecoverApplication followed by a DeviceNotifier.
		 */
		public static List<CounterMeasure<Device>> get(Device.Sensors sensor, CesarBox box) {
			try {
				List<CounterMeasure<Device>> list = new ArrayList<>();
				for (Class<? extends CounterMeasure<Device>> counterMeasureClass : counterMeasures.get(sensor))
					list.add((CounterMeasure) counterMeasureClass.getConstructors()[0].newInstance(box, sensor));
				return list;
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
			}
			return Collections.emptyList();
		}

		public static List<CounterMeasure<Device>> reset(Device.Sensors sensor, CesarBox box) {
			try {
				List<CounterMeasure<Device>> list = new ArrayList<>();
				for (Class<? extends CounterMeasure<Device>> counterMeasureClass : resetMeasures.get(sensor))
					list.add((CounterMeasure) counterMeasureClass.getConstructors()[0].newInstance(box, sensor));
				return list;
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
			}
			return Collections.emptyList();
		}

	}

	public static class ServerFails {

		Map<Device.Sensors, List<CounterMeasure<Server>>> counterMeasures = new HashMap<>();

	}

	public static class SystemFails {

		Map<Device.Sensors, List<CounterMeasure<System>>> counterMeasures = new HashMap<>();
	}
}
