/*
 * Reconciles a device's current issue set with its latest status. It opens or deletes issue
 * reports and runs or resets each issue's counter-measures, then saves both the device and the
 * issue tracker. The disconnection check runs unconditionally, while the other checks require both
 * a status and a graph configuration. An issue is added only when the device has an active sensor
 * for it.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Configuration;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;

import java.io.IOException;
import java.net.URL;

import static io.mitenix.cesar.graph.IssueReport.Level.Error;
import static io.mitenix.cesar.graph.rules.Issue.*;
import static org.apache.commons.io.IOUtils.toByteArray;

public class DeviceStatusChecker  {

	private final CesarBox box;
	private final Configuration configuration;
	private Device device;

	public DeviceStatusChecker(Device device, CesarBox box) {
		this.box = box;
		this.device = device;
		// The configuration is read once at construction, so the checker never sees later changes
		// to it.
		this.configuration = box.graph().configuration();
	}

	public void check() {
		// This runs before the null-status guard, so a device with no status still has its
		// Disconnected issue updated.
		checkDisconnected();
		if (device.status() == null || configuration == null) {
			// The save also happens on the early return, so changes from the disconnection check
			// are persisted.
			save();
			return;
		}
		checkUnplug();
		checkLowBattery();
		checkHighTemperature();
		checkVeryLowBattery();
		checkScreen();
		save();
	}

	/**
	 * Both stores are saved because the issue set lives on the device while the reports live in
	 * the tracker.
	 */
	private void save() {
		device.core$().save();
		box.graph().issueTracker().save$();
	}

	private void checkUnplug() {
		if (device.isUnPlugged() && !device.currentIssues().contains(Unplugged))
			addIssue(Unplugged);
		else if (!device.isUnPlugged())
			removeIssue(Unplugged);
	}

	/**
	 * LowBattery is cleared only once the battery reaches deviceBatteryThreshold, not merely when
	 * lowBattery() turns false.
	 */
	private void checkLowBattery() {
		if (device.lowBattery() && !device.currentIssues().contains(LowBattery))
			addIssue(LowBattery);
		else if (device.status().battery() >= configuration.deviceBatteryThreshold())
			removeIssue(LowBattery);
	}

	/**
	 * HighTemperature is cleared only when the temperature falls strictly below the threshold and
	 * the issue is currently recorded.
	 */
	private void checkHighTemperature() {
		if (device.isHot() && !device.currentIssues().contains(HighTemperature))
			addIssue(HighTemperature);
		else if (device.status().temperature() < configuration.deviceTemperatureThreshold() && device.currentIssues().contains(HighTemperature))
			removeIssue(HighTemperature);
	}

	private void checkVeryLowBattery() {
		if (device.veryLowBattery() && !device.currentIssues().contains(VeryLowBattery))
			addIssue(VeryLowBattery);
		else if (!device.veryLowBattery())
			removeIssue(VeryLowBattery);
	}

	private void checkDisconnected() {
		if (device.isDisconnected() && !device.currentIssues().contains(Disconnected))
			addIssue(Disconnected);
		else if (!device.isDisconnected()) removeIssue(Disconnected);
	}

	/**
	 * This check only ever removes Misconfigured, and only when the screen is reported on. It
	 * never adds the issue.
	 */
	private void checkScreen() {
		if (!device.status().isScreenOn()) return;
		removeIssue(Misconfigured);
	}

	private void addIssue(Issue issue) {
		// Issues without an active sensor are skipped entirely: they are not recorded, reported or
		// counter-measured.
		if (device.activeIssueSensors().contains(issue)) {
		    device.currentIssues().add(issue);
		    createIssueReport(issue);
            issue.execCounterMeasures(box, device);
        }
	}

	private void createIssueReport(Issue issue) {
	    box.graph().issueTracker().create().issueReport(device, Error, issue);
    }

    private void removeIssue(Issue issue) {
        // Does nothing when the issue is not current, so repeated healthy checks neither delete
        // reports nor reset counter-measures.
        if (device.currentIssues().contains(issue)) {
            device.currentIssues().remove(issue);
            closeIssue(issue);
            issue.resetCounterMeasures(box, device);
        }
	}

    private void closeIssue(Issue issue) {
		// Deletes every report whose target is this device and whose issue matches.
		box.graph().issueTracker().issueReportList(r -> device.equals(r.target()) && issue.equals(r.issue())).forEach(IssueReport::delete$);
    }

	private boolean isCorrect() {
		try {
			URL current = device.screen().current();
			if(current == null) return true;
			toByteArray(current);
			return true;
		} catch (IOException e) {
			return true;
		}
	}

}
