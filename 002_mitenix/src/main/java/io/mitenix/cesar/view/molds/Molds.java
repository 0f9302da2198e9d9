/*
 * Static functions, each taking a mold block or stamp as self plus a record, work out icon names,
 * CSS colour styles, tooltip titles, pictures, HTML summary cards and catalog filters for devices,
 * feeders, servers and systems. Most per-item functions first pass the record through targetOf, so
 * the same function serves both lists of identifiables and lists of issue reports that point at
 * them. When the target has no status or is of another kind, icon functions mostly return null and
 * title or style functions mostly return an empty string. Issue counts and quality scores come
 * from the graph's issue tracker, and the element kind is chosen from the name of the owning
 * block.
 */
package io.mitenix.cesar.view.molds;

import io.mitenix.cesar.Utils;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueTracker;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerStatus;
import io.mitenix.cesar.graph.Status;
import io.mitenix.cesar.graph.System;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;

import java.net.URL;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

public class Molds {

	public static String title(Mold.Block.Stamp self, Record item) {
		// Gives the same label as systemTitle: for an issue report the label of its target,
		// otherwise the record's own label.
		return item.i$(IssueReport.class) ? item.a$(IssueReport.class).target().label() : item.a$(Identifiable.class).label();
	}

	public static String dateIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);

		if (identifiable.i$(Asset.class)) {
			final Asset asset = identifiable.a$(Asset.class);
			// On a plain list, the clock icon shows whenever an asset has a status. On an issue
			// report, it shows only when the asset is disconnected, so a connected asset's report
			// has no clock.
			return asset.status() == null || (item.i$(IssueReport.class) && !asset.isDisconnected()) ? null : "device:access-time";
		}
		else {
			final System system = identifiable.a$(System.class);
			// A system shows the clock only when it has a status and is not stopped.
			return system.status() == null || system.isStopped() ? null : "device:access-time";
		}
	}

	public static String screenIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		// The tablet icon appears only for a connected device whose screen is off.
		if (identifiable.i$(Device.class) && !identifiable.a$(Device.class).isDisconnected() && !identifiable.a$(Device.class).isScreenOn())
			return "hardware:tablet";
		return null;
	}

	public static String screenTitle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		// Returns the fixed text whenever a status exists. The screen state is not checked here;
		// it pairs with screenIcon, which appears only when the screen is off.
		return "screen is off";
	}

	public static String screenIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		return device.isScreenOn() ? "color:green;" : "color:orange;";
	}

	public static String hotIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);

		if (identifiable.i$(Feeder.class)) {
			// Feeders and devices use the same rule: the flame icon needs both a status and a hot
			// reading.
			return identifiable.a$(Feeder.class).status() == null || !identifiable.a$(Feeder.class).isHot() ? null : "social:whatshot";
		} else if (identifiable.i$(Device.class)) {
			return identifiable.a$(Device.class).status() == null || !identifiable.a$(Device.class).isHot() ? null : "social:whatshot";
		}
		return null;
	}

	public static String hotTitle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		return String.valueOf(device.status().temperature())+" \u00ba";
	}

	public static String hotIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		return !device.isHot() ? "color:blue;" : "color:red;";
	}

	public static String hotFeederIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
        // Unlike hotIcon, the flame appears for any feeder that has a status, hot or not;
        // hotFeederIconStyle then tells the two apart by colour.
        return (identifiable.i$(Feeder.class) && identifiable.a$(Feeder.class).status() != null) ? "social:whatshot" : null;
    }

    public static String hotFeederTitle(Mold.Block.Stamp self, Record item) {
        Identifiable identifiable = targetOf(item);
        if (!identifiable.i$(Feeder.class)) return "";
        Feeder feeder = identifiable.a$(Feeder.class);
        if (feeder.status() == null) return "";
        return String.valueOf(feeder.status().temperature())+" \u00ba";
    }

	public static String hotFeederIconStyle(Mold.Block.SumusIcon self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Feeder.class)) return "";
		Feeder feeder = identifiable.a$(Feeder.class);
		if (feeder.status() == null) return "";
		return !feeder.isHot() ? "color:blue;" : "color:red;";
	}

	public static String batteryTitle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		// The cast drops the fraction rather than rounding, so a charge of 57.9 reads "57%".
		return String.valueOf((int)device.status().battery())+"%";
	}

	public static String batteryIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return "";
		Device device = identifiable.a$(Device.class);
		if (device.status() == null) return "";
		// Three tiers: green when not low, orange when low but not very low, red when very low.
		return !device.lowBattery() ? "color:green;" : !device.veryLowBattery()? "color:orange;" : "color:red;";
	}

	public static String batteryIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		if (!identifiable.i$(Device.class)) return null;
		DeviceStatus status = identifiable.a$(Device.class).status();
		if (status == null) return null;
		// A plugged device gets the charging variant. For example, plugged at 45 gives
		// "device:battery-charging-50", and unplugged at 95 gives "device:battery-90".
		String prefix = "device:battery-"+(status.isPlugged()? "charging-" : "");
		// Only exactly 100 maps to "full". Every other value goes through nearestLevel, which
		// never returns 100.
		if (status.battery() == 100) return prefix+"full";
		return prefix+nearestLevel(status.battery());
	}

	public static String compromisedBatteryIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		Device device = identifiable.a$(Device.class);
		DeviceStatus status = device.status();
		// Shows the battery only for a connected device that is unplugged or low on charge.
		// Otherwise the icon is hidden with null.
		if (status == null || device.isDisconnected() || (!device.isUnPlugged() && !device.lowBattery())) return null;
		String prefix = "device:battery-"+(status.isPlugged()? "charging-" : "");
		if (status.battery() == 100) return prefix+"full";
		return prefix+nearestLevel(status.battery());
	}

	/**
	 * An issue report resolves to the identifiable it reports on. Any other record is viewed
	 * directly as an Identifiable.
	 */
	private static Identifiable targetOf(Record item) {
		return item.i$(IssueReport.class) ? ((IssueReport) item.a$(IssueReport.class)).target() : item.a$(Identifiable.class);
	}

	// Picks the battery icon level closest to the given charge
	private static String nearestLevel(double battery) {
		// Stays 200 only if no distance beats Double.MAX_VALUE, which happens for a NaN charge.
		int previous = 200;
		double distance = Double.MAX_VALUE;
		int[] levels = new int[] {20, 30, 50, 60, 80, 90};
		// The strict less-than keeps the first, lower level on a tie. For example, 25 is 5 from
		// both 20 and 30 and yields "20", while 45 yields "50".
		for (int i : levels) if (Math.abs(battery-i) < distance) { distance = Math.abs(battery-i); previous = i; }
		return String.valueOf(previous);
	}

	/**
	 * Filled with epoch milliseconds. For example, a status created at millisecond 1000 formats as
	 * "date(1000,LLL)".
	 */
	public static final String DATE_FORMAT = "date(%s,LLL)";

	/**
	 * Systems and assets with no status yield null instead of a date.
	 */
	public static String dateTitle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		Instant ms;

		if (identifiable.i$(System.class) && identifiable.a$(System.class).status() == null)
			return null;
		// For systems, the system's own status supplies the timestamp. Non-system targets are
		// handled as assets, reading the creation time from the server status or the device
		// status.
		if (identifiable.i$(System.class))
			ms = identifiable.a$(System.class).status().created();
		else if (identifiable.a$(Asset.class).status() == null)
			return null;
		else ms = identifiable.i$(Server.class) ?
				identifiable.a$(Server.class).status().created() :
				identifiable.a$(Device.class).status().created();
		return String.format(DATE_FORMAT, ms.toEpochMilli());
     }

	public static String dateIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);

		if (identifiable.i$(Asset.class)) {
			final Asset asset = identifiable.a$(Asset.class);
			// An asset with no status gets no style. Otherwise the colour is green while connected
			// and red once disconnected.
			return asset.status() == null ? "" : !asset.isDisconnected() ? "color:green;" : "color:red;";
		}
		else {
			final System system = identifiable.a$(System.class);
			// Systems are coloured only by the stopped flag, with no status check first.
			return system.isStopped() ? "color:red;" : "color:green;";
		}
	}

	public static String noDataIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);
		// The warning icon marks targets that have never reported a status, whether asset or
		// system.
		if (identifiable.i$(Asset.class)) return identifiable.a$(Asset.class).status() == null ? "warning" : null;

		else return identifiable.a$(System.class).status() == null ? "warning" : null;
	}

	public static String stoppedIcon(Mold.Block.Stamp self, Record item) {
		Identifiable identifiable = targetOf(item);

		// Every target is read as a System here.
		return identifiable.a$(System.class).isStopped() ? "warning" : null;
	}

	@SuppressWarnings("unchecked")
	public static List<URL> assetPicture(Mold.Block.Stamp self, Record asset) {
		try {
			if (asset.i$(Device.class)) {
				Device device = asset.a$(Device.class);
				DeviceStatus status = device.status();
				if (status == null)
					return Collections.singletonList(io.mitenix.cesar.view.View.class.getResource("/images/tablet_no_status.png"));
				if (!status.isScreenOn())
					return Collections.singletonList(io.mitenix.cesar.view.View.class.getResource("/images/tablet_turnoff.png"));
				// A device with its screen on shows its current screen capture, or null when no
				// capture exists.
				return device.screen().current() != null ? Collections.singletonList(device.screen().current()) : null;
			} else if (asset.i$(Feeder.class))
				return Collections.singletonList(io.mitenix.cesar.view.View.class.getResource("/images/pi.png"));
		} catch (Throwable e) {
			// Any failure while reading status or screen, including errors, yields an empty list,
			// so the picture is simply left blank.
			return Collections.emptyList();
		}
		return Collections.emptyList();
	}


	public static String alertIcon(Mold.Block.Stamp self, Record home) {
		// Reads the notifications flag from the CesarGraph configuration reached through the
		// stamp's graph.
		return ((CesarGraph)self.graph().core$().as(CesarGraph.class)).configuration().notifications() ? "social:notifications-active" : "social:notifications-off";
	}

	public static String configurationDialogPath(Mold.Block.Stamp self, String keepPath) {
		// Builds the dialog path by appending the given path to the fixed alert configuration
		// prefix.
		return "configuration/alert/"+keepPath;
	}

	public static String cpuIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		if (id.i$(Device.class)) {
			DeviceStatus status = ((Device)id.a$(Device.class)).status();
			if (status == null) return "";
			// Devices turn red when running out of CPU.
			return ((Device) id.a$(Device.class)).isRunningOutOfCpu() ? "color:red;" : "color:green;";
		}
		else if (id.i$(Server.class)) {
			ServerStatus status = ((Server) id.a$(Server.class)).status();
			// Servers are always green once they have a status, since no CPU threshold is checked
			// for them.
			return status == null ? "" : "color:green;";
		}
		else {
			System system = id.a$(System.class);
			if (system.status() == null) return "";
			// Systems are coloured by their own running-out-of-CPU check.
			return !system.isRunningOutOfCpu() ? "color:green;" : "color:red;";
		}
	}

	public static String cpuIcon(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		if (id.i$(Asset.class)) {
			// The CPU icon is hidden for assets without a status or that are disconnected, and for
			// systems without a status or that are stopped.
			return id.a$(Asset.class).status() == null || id.a$(Asset.class).isDisconnected() ? null : "icons:work";
		}
		else {
			return id.a$(System.class).status() == null || id.a$(System.class).isStopped() ? null : "icons:work";
		}
	}

	public static String cpuTitle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		if (id.i$(Asset.class)) {
			Status status = ((Asset) id.a$(Asset.class)).status();
			// An asset's status is either a DeviceStatus or a ServerStatus, and each exposes its
			// own CPU usage. An asset with no status yields null, while a system with no status
			// yields an empty string.
			if (status == null) return null;
			else if (status instanceof DeviceStatus) return ((DeviceStatus)status.a$(DeviceStatus.class)).cpuUsage()+" %";
			else return ((ServerStatus)status.a$(ServerStatus.class)).cpuUsage()+" %";
		}
		else {
			System system = id.a$(System.class);
			if (system.status() == null) return "";
			return system.status().cpuUsage()+" %";
		}
	}

	public static String hddIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		// Devices have no disk reading, so both the disk style and the disk icon are blank for
		// them.
		if (id.i$(Device.class)) return "";

		final Asset asset = id.a$(Asset.class);
		if (asset.status() == null) return "";
		return asset.isRunningOutOfDisk() ? "color:red;" : "color:green;";
	}

	public static String hddIcon(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		if (id.i$(Device.class)) return "";

		return id.a$(Asset.class).status() == null ? null : "notification:disc-full";
	}

	public static String hddTitle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		final Asset asset = id.a$(Asset.class);
		final Status status = asset.status();

		if (status == null || asset.i$(Device.class)) return "";

		// Every asset that reaches this line is not a device, so its status is read as a
		// ServerStatus for the disk usage.
		return ((ServerStatus)status.a$(ServerStatus.class)).diskUsage()+" %";
	}

	public static String memoryIcon(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		// The memory icon follows the same visibility rule as cpuIcon.
		if (id.i$(Asset.class)) return id.a$(Asset.class).status() == null || id.a$(Asset.class).isDisconnected() ? null : "hardware:memory";
		else return id.a$(System.class).status() == null || id.a$(System.class).isStopped() ? null :
				"hardware:memory";
	}

	public static String memoryIconStyle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);
		// Only systems get a memory style or memory title. Every asset returns an empty string.
		if (!id.i$(System.class)) return "";
		System system = id.a$(System.class);
		if (system.status() == null) return "";
		return !system.isRunningOutOfMemory() ? "color:green;" : "color:red;";
	}

	public static String memoryTitle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);
		if (!id.i$(System.class)) return "";
		System system = id.a$(System.class);
		if (system.status() == null) return "";
		return system.status().memoryUsage()+" %";
	}

	public static String threadsIcon(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		// Assets show the threads icon whenever they have a status, even when disconnected.
		// Systems also need to be running.
		if (id.i$(Asset.class)) return id.a$(Asset.class).status() == null ? null : "device:usb";
		else return id.a$(System.class).status() == null || id.a$(System.class).isStopped() ? null : "device:usb";
	}

	public static String threadsIconStyle(Mold.Block.Stamp self, Record item) {
		return "color:green;";
	}

	public static String threadsTitle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);
		if (!id.i$(System.class)) return "";
		System system = id.a$(System.class);
		// A stopped system shows no thread count even though it still has a status.
		if (system.status() == null || id.a$(System.class).isStopped()) return "";
		return system.status().threads()+" threads";
	}

	public static String systemTitle(Mold.Block.Stamp self, Record item) {
		return targetOf(item).label();
	}

	public static String dateSystemTitle(Mold.Block.Stamp self, Record item) {
		Identifiable id = targetOf(item);

		// The target is always read as a System, and a stopped system shows no date.
		if (id.a$(System.class).status() == null || id.a$(System.class).isStopped()) return null;
		Instant ms = id.a$(System.class).status().created();
		return String.format(DATE_FORMAT, ms.toEpochMilli());
	}

	public static boolean systemIssuesCatalogFilter(Mold.Block.Stamp self, Element context, Record scope, Record model) {
		IssueReport issueReport = (IssueReport) model.a$(IssueReport.class);
		// Accepts only reports about systems listed in the scope project.
		if (!issueReport.target().i$(System.class)) return false;
		return ((Project) scope.a$(Project.class)).systemList().contains(issueReport.target().a$(System.class));
	}


	public static boolean deviceIssuesCatalogFilter(Mold.Block.Stamp self, Element context, Record scope, Record model) {
		Identifiable id = ((IssueReport) model.a$(IssueReport.class)).target();
		// Device reports must target one of the project's assets, and that asset must currently be
		// compromised.
		return id.i$(Device.class) && ((Project) scope.a$(Project.class)).assets().contains(id.a$(Asset.class)) && ((Asset) id).isCompromised();
	}

	public static boolean serverIssuesCatalogFilter(Mold.Block.Stamp self, Element context, Record scope, Record model) {
		Identifiable id = ((IssueReport) model.a$(IssueReport.class)).target();
		// Feeders are excluded here so that a feeder report is listed only by
		// feederIssuesCatalogFilter, not in the server catalog as well.
		return id.i$(Server.class) && !id.i$(Feeder.class) && ((Project) scope.a$(Project.class)).assets().contains(id.a$(Asset.class)) && ((Asset) id).isCompromised();
	}

	public static boolean feederIssuesCatalogFilter(Mold.Block.Stamp self, Element context, Record scope, Record model) {
		Identifiable id = ((IssueReport) model.a$(IssueReport.class)).target();
		return id.i$(Feeder.class) && ((Project) scope.a$(Project.class)).assets().contains(id.a$(Asset.class)) && ((Asset) id).isCompromised();
	}

	public static String issues(Mold.Block.Stamp self, Record home) {
		// Renders a fixed-size HTML card with the issue count for the block's element kind, above
		// an "Issues" caption.
		int issues = issues(self, home.core$().as(Project.class));
		return "<div style='height: 100px; width: 100px;margin-left: 50px;margin-right: 25px;margin-bottom: 10px;'>" +
				"<div style='text-align:center;font-size:48pt;'>"+issues+"</div>" +
				"<h3 style='text-align:center;margin-top:2px;color:#707070;font-size:10pt;'>"+"Issues"+"</h3></div>";
	}

	public static String quality(Mold.Block.Stamp self, Record home) {
		int issues = issues(self, home.core$().as(Project.class));
		int elements = elements(self, home.core$().as(Project.class));
		// The share of issues among elements, as a percentage, drives both the letter and the
		// colour. For example, 3 issues over 12 elements passes 25.0, and a project with no
		// elements passes 0 to avoid dividing by zero.
		String quality = Utils.letterScoreByIssues(elements == 0 ? 0 : (double) issues / elements * 100);
		String colour = "background:"+Utils.colourScoreByIssues(elements == 0 ? 0 : (double) issues / elements * 100)+";";
		return "<div style='height: 100px; width: 100px;margin-left: 25px;margin-right: 50px;margin-bottom: 10px;'>" +
				"<div style='text-align:center;font-size:48pt;margin:0px 20px 0px 20px;color:white;"+colour+"'>"+quality+"</div>" +
				"<h3 style='text-align:center;margin-top:2px;color:#707070;font-size:10pt;'>"+"Quality"+"</h3></div>";
	}

	private static int issues(Mold.Block.Stamp self, Project project) {
		// The element kind comes from the prefix of the owning block's name. Any name not starting
		// with systems, servers or feeders counts devices.
		String type = self.core$().owner().ownerAs(Mold.Block.class).name$();
		if (type.startsWith("systems")) return issues(project, System.class);
		if (type.startsWith("servers")) return issues(project, Server.class);
		if (type.startsWith("feeders")) return issues(project, Feeder.class);
		else return issues(project, Device.class);
	}

	private static int elements(Mold.Block.Stamp self, Project project) {
		// Must use the same prefix dispatch as the issues method above, so that the count and the
		// total in quality refer to the same kind.
		String type = self.core$().owner().ownerAs(Mold.Block.class).name$();
		if (type.startsWith("systems")) return project.systemList().size();
		if (type.startsWith("servers")) return project.servers().size();
		if (type.startsWith("feeders")) return project.feeders().size();
		else return project.devices().size();
	}

	private static int issues(Project project, Class<? extends Identifiable> clazz) {
		final IssueTracker issueTracker = project.graph().issueTracker();
		// A graph with no issue tracker counts zero issues.
		if (issueTracker == null) return 0;
		// Counts reports whose target is of the given kind and whose owning Project equals this
		// project. Open and closed reports are counted alike.
		return (int) issueTracker.issueReportList().stream().filter(i -> i.target().i$(clazz) && project.equals(i.target().core$().ownerAs(Project.class))).count();
	}

	public static boolean ifNotDevices(Mold.Block block, Record record) {
		Project project = record.a$(Project.class);
		// The four ifNot checks each return true when the project has no elements of that kind.
		return project.devices().isEmpty();
	}

	public static boolean ifNotFeeders(Mold.Block block, Record record) {
		Project project = record.a$(Project.class);
		return project.feeders().isEmpty();
	}

	public static boolean ifNotServers(Mold.Block block, Record record) {
		Project project = record.a$(Project.class);
		return project.servers().isEmpty();
	}

	public static boolean ifNotSystems(Mold.Block block, Record record) {
		Project project = record.a$(Project.class);
		return project.systemList().isEmpty();
	}

	public static String deviceIssueDescription(Mold.Block.Stamp self, Record item) {
		Device device = targetOf(item).a$(Device.class);
		if (!device.isCompromised()) {
			// A device that is not compromised is described only by the time of its last status.
			Instant created = device.status().created();
			return "Last status was at "+ String.format(DATE_FORMAT, created.toEpochMilli());
		}

		if (device.status() == null) return "no data";

		StringBuilder builder = new StringBuilder();

		Instant createdInstant = device.status().created();
		// Starts with " since <date> ". Each later clause ends in a comma, so the last character
		// is always a comma or this trailing space.
		builder.append(" since ").append(String.format(DATE_FORMAT, createdInstant.toEpochMilli())).append(" ");
		// A disconnected device returns at once with just the disconnection clause, without the
		// trailing-character replacement below.
		if (device.isDisconnected()) return builder.append(" is disconnected").toString();
		if (device.isHot()) builder.append(" has ").append(device.status().temperature()).append("\u00b0,");
		if (device.isUnPlugged()) builder.append(" is unplugged,");
		if (device.lowBattery() || device.veryLowBattery()) builder.append(" is discharging battery (").append(device.status().battery()).append("%),");
		if (!device.isScreenOn()) builder.append(" has screen off,");
		String value = builder.toString();
		// Replaces the last character with a full stop. For example, a hot, unplugged device ends
		// "... has <temperature>°, is unplugged." With no clause added, the trailing space becomes
		// the full stop.
		return value.substring(0, value.length() - 1) + ".";
	}

	public static boolean oldIssuesCatalogFilter(Mold.Block.EmbeddedCatalog self, Element context, Record scope, Record model) {
		IssueReport issueReport = (IssueReport) model.a$(IssueReport.class);
		// Only historic reports (no longer open) pass, and only when their target is one of the
		// project's identifiables.
		return issueReport.status() != IssueReport.Status.Open && ((Project) scope.a$(Project.class)).identifiables().contains(issueReport.target());
	}

	public static StampSaveEvent.Refresh saveConfiguration(Mold.Block.Title self, Record item, String fieldId, String menuItem) {
		return null;
	}

	public static URL unpluggedIcon(Mold.Block.ResourceIcon self, Record item) {
		Identifiable id = targetOf(item);
		// Only connected devices with a status can show the unplugged image. It is loaded from the
		// classpath root through this class.
		if (!id.i$(Device.class) || id.a$(Asset.class).status() == null || id.a$(Asset.class).isDisconnected()) return null;
		return id.a$(Device.class).isUnPlugged() ? Molds.class.getResource("/images/unplugged.png") : null;
	}

	public static String unpluggedTitle(Mold.Block.ResourceIcon self, Record item) {
		Identifiable id = targetOf(item);
		if (!id.i$(Device.class)) return "";
		Device device = id.a$(Device.class);
		if (device.status() == null || device.isDisconnected()) return "";
		// Mirrors unpluggedIcon, so the tooltip text appears exactly when the image does.
		return device.isUnPlugged() ? "Unplugged" : "";
	}

	public static boolean ifNotHistory(Mold.Block block, Record record) {
		Project project = record.a$(Project.class);
		// Returns true when no historic issue report targets anything belonging to this project.
		return project.graph().issueTracker().historic().stream().noneMatch(i -> isInProject(i.target(), project));
	}

	private static boolean isInProject(Identifiable i, Project project) {
		// An asset belongs to the project when it is the asset's owner. A system belongs to the
		// project when it is the Project found among its core owners.
		if (i.i$(Asset.class)) return i.a$(Asset.class).owner().equals(project);
		else return i.a$(io.mitenix.cesar.graph.System.class).core$().ownerAs(Project.class).equals(project);
	}
}
