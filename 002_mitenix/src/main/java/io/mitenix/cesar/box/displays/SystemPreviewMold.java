package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.System;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.time.Instant;

public class SystemPreviewMold extends AbstractSystemPreviewMold {

	public SystemPreviewMold(CesarBox box) {
		super(box);
	}


	// KONOS GENERATION ANNOTATION. DO NOT MODIFY
	public static class Stamps {

		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class Name {

			/**
			 * The label is returned as given, whether or not the system is stopped.
			 */
			public static String value(CesarBox box,System system,ActivitySession session) {
				return system.label();
			}


		}
		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class Stopped {

			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String value(CesarBox box,System system,ActivitySession session) {
				// Yields the "warning" icon only for a stopped system. Otherwise it returns null,
				// so no icon shows.
				return system.isStopped() ? "warning" : null;
			}
			 
			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String style(CesarBox box,System system,ActivitySession session) {
				return "color:red;";
			}
			
			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String title(CesarBox box,System system,ActivitySession session) {
				return "";
			}
			
			
		}
		
		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class CpuIcon {

			public static String value(CesarBox box,System system,ActivitySession session) {
				// The CPU icon needs both a status and a running system. Without either, the value
				// is null.
				return null != system.status() && !system.isStopped() ? "icons:work" : null;
			}

			public static String style(CesarBox box,System system,ActivitySession session) {
				// Checking for a missing status first keeps isRunningOutOfCpu from being reached
				// without status data.
				if (null == system.status()) return "";
				return !system.isRunningOutOfCpu(null) ? "color:green;" : "color:red;";
			}

			public static String title(CesarBox box,System system,ActivitySession session) {
				// Produces text such as "cpu load: 42 %" from cpuUsage, or an empty string when
				// there is no status.
				return null == system.status() ? "" : "cpu load: " + system.status().cpuUsage() + " %";
			}
			
			
		}

		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class Memory {
			
			public static String value(CesarBox box,System system,ActivitySession session) {
				// This stamp returns an empty string when hidden, where the sibling stamps return
				// null.
				return null != system.status() && !system.isStopped() ? "hardware:memory" : "";
			}
			
			public static String style(CesarBox box,System system,ActivitySession session) {
				if (null == system.status()) return "";
				return system.isRunningOutOfMemory(null) ? "color:red;" : "color:green;";
			}
			
			public static String title(CesarBox box,System system,ActivitySession session) {
				// Produces text such as "memory: 512 mb" from memoryUsage.
				return null == system.status() ? "" : "memory: " + system.status().memoryUsage() + " mb";
			}
			
			
		}
		
		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class Threads {

			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String value(CesarBox box,System system,ActivitySession session) {
				return null != system.status() && !system.isStopped() ? "device:usb" : null;
			}

			public static String style(CesarBox box,System system,ActivitySession session) {
				return "color:green;";
			}

			public static String title(CesarBox box,System system,ActivitySession session) {
				// The thread count shows under the same condition as the icon, for example "12
				// threads".
				return null != system.status() && !system.isStopped() ?  system.status().threads() + " threads" : "";
			}
			
			
		}
		
		// KONOS GENERATION ANNOTATION. DO NOT MODIFY
		public static class TimeIcon {

			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String value(CesarBox box,System system,ActivitySession session) {
				return null != system.status() && !system.isStopped() ? "device:access-time" : null;
			}

			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String style(CesarBox box,System system,ActivitySession session) {
				return system.isStopped() ? "color:red;" : "color:green;";
			}

			// KONOS GENERATION ANNOTATION. DO NOT MODIFY
			public static String title(CesarBox box,System system,ActivitySession session) {
				// Returns null before status() is read again, so created() is only called on a
				// present status.
				if (null == system.status() || system.isStopped())
					return null;
				Instant instant = system.status().created();
				// An Instant at epoch millisecond 1500000000000 becomes "date(1500000000000,LLL)".
				return String.format("date(%s,LLL)", instant.toEpochMilli());
			}
			
			
		}


	}



}
