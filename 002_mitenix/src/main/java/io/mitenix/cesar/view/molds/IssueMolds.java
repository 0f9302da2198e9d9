/*
 * Mold hooks for issue cards. Most icon, style and title hooks pass straight through to the shared
 * Molds helpers. The system icon hooks resolve the affected System and return an empty string to
 * hide the icon unless that system reports the matching shortage. The description hooks build
 * human-readable text from a System's or Feeder's status flags, or from the issue's own history
 * message for older reports. Dates are written as date(epochMillis,LLL) tokens rather than
 * formatted text.
 */
package io.mitenix.cesar.view.molds;

import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;

public class IssueMolds {

	public static String noDataIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.noDataIcon(self, item);
	}

	public static String stoppedIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.stoppedIcon(self, item);
	}

	public static String cpuIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.cpuIconStyle(self, item);
	}

	public static String cpuIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.cpuIcon(self, item);
	}

	public static String cpuTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.cpuTitle(self, item);
	}

	public static String systemCpuIcon(Mold.Block.SumusIcon self, Record item) {

		// An IssueReport is resolved to its target, and any other record is viewed directly as
		// Identifiable. The empty string hides the icon when the system is not short of CPU.
		Identifiable target = item.i$(IssueReport.class) ? item.a$(IssueReport.class).target() : item.a$(Identifiable.class);
		io.mitenix.cesar.graph.System system = target.a$(io.mitenix.cesar.graph.System.class);
		if (!system.isRunningOutOfCpu()) return "";
		return Molds.cpuIcon(self, item);
	}

	public static String systemMemoryIcon(Mold.Block.SumusIcon self, Record item) {
		// Resolves the target the same way as systemCpuIcon. The memory icon is shown only while
		// the system reports it is running out of memory.
		Identifiable target = item.i$(IssueReport.class) ? item.a$(IssueReport.class).target() : item.a$(Identifiable.class);
		io.mitenix.cesar.graph.System system = target.a$(io.mitenix.cesar.graph.System.class);
		if (!system.isRunningOutOfMemory()) return "";
		return Molds.memoryIcon(self, item);
	}

	public static String memoryIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.memoryIcon(self, item);
	}

	public static String memoryIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.memoryIconStyle(self, item);
	}

	public static String memoryTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.memoryTitle(self, item);
	}

	public static String systemThreadsIcon(Mold.Block.SumusIcon self, Record item) {
		// Resolves the target like the other system icon hooks. The threads icon is returned only
		// when isRunningOutOfMemory is true, and is an empty string otherwise.
		Identifiable target = item.i$(IssueReport.class) ? item.a$(IssueReport.class).target() : item.a$(Identifiable.class);
		io.mitenix.cesar.graph.System system = target.a$(io.mitenix.cesar.graph.System.class);
		if (!system.isRunningOutOfMemory()) return "";
		return Molds.threadsIcon(self, item);
	}

	public static String threadsIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.threadsIconStyle(self, item);
	}

	public static String threadsTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.threadsTitle(self, item);
	}

	public static String dateIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.dateIcon(self, item);
	}

	public static String dateSystemTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.dateSystemTitle(self, item);
	}

	public static String dateIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.dateIconStyle(self, item);
	}

	public static String systemTitle(Mold.Block.Title self, Record item) {
		return Molds.systemTitle(self, item);
	}

	public static String systemIssueDescription(Mold.Block.Description self, Record item) {
		IssueReport report = item.a$(IssueReport.class);
		Identifiable target = report.target();
		io.mitenix.cesar.graph.System system = target.a$(io.mitenix.cesar.graph.System.class);
		// A system with no status reads as stopped with no date. A stopped system with a status
		// gives the status creation time as a date token. In every other case the report level
		// picks "errors" for Error and "warnings" for any other level.
		if (system.status() == null) return "is stopped";
		if (system.isStopped()) return "is stopped since " + String.format("date(%s,LLL)", system.status().created().toEpochMilli());
		return "has log " + (report.level().equals(IssueReport.Level.Error) ? "errors" : "warnings");
	}

	public static String hotFeederTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.hotFeederTitle(self, item);
	}

	public static String hotIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.hotIcon(self, item);
	}

	public static String hotFeederIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.hotFeederIconStyle(self, item);
	}

	public static String hddTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.hddTitle(self, item);
	}

	public static String hddIcon(Mold.Block.SumusIcon self, Record item) {
		return Molds.hddIcon(self, item);
	}

	public static String hddIconStyle(Mold.Block.SumusIcon self, Record item) {
		return Molds.hddIconStyle(self, item);
	}

	public static String dateTitle(Mold.Block.SumusIcon self, Record item) {
		return Molds.dateTitle(self, item);
	}

	public static String title(Mold.Block.Title self, Record item) {
		return Molds.title(self, item);
	}

	public static String feederIssueDescription(Mold.Block.Description self, Record item) {
		// A null result means the card shows no feeder description. That happens when the target
		// has no Feeder view or the feeder is not compromised.
		Identifiable target = item.i$(IssueReport.class) ? item.a$(IssueReport.class).target() : item.a$(Identifiable.class);
		Feeder feeder = target.a$(Feeder.class);
		if (feeder == null) return null;
		if (!feeder.isCompromised()) return null;
		if (feeder.status() == null) return "no data";
		StringBuilder description = new StringBuilder();
		// Every later fragment except the disconnected one ends with a comma. The final substring
		// swaps that last comma for a period. For example, a hot feeder at 80 degrees that is also
		// CPU-full yields " since date(T,LLL) has 80°,is running out cpu." after trimming.
		description.append(" since ").append(String.format("date(%s,LLL)", feeder.status().created().toEpochMilli()));
		// A disconnected feeder returns at once, so none of the other flags are reported and no
		// trimming is applied.
		if (feeder.isDisconnected()) return description.append(" is disconnected").toString();
		if (feeder.isHot()) description.append(" has ").append(feeder.status().temperature()).append("\u00b0,");
		if (feeder.isRunningOutOfMemory()) description.append("is running out memory,");
		if (feeder.isCpuFull()) description.append("is running out cpu,");
		if (feeder.isRunningOutOfDisk()) description.append("is running out disk,");
		String value = description.toString();
		return value.substring(0, value.length() - 1) + ".";
	}

	public static String deviceIssueDescription(Mold.Block.Description self, Record item) {
		return Molds.deviceIssueDescription(self, item);
	}

	public static String oldIssueDescription(Mold.Block.Description self, Record item) {
		// The issue builds its history text from the report's target and the report's timestamp.
		IssueReport report = item.a$(IssueReport.class);
		Identifiable target = item.a$(IssueReport.class).target();
		return report.issue().historyMessage(target, report.ts());
	}
}
