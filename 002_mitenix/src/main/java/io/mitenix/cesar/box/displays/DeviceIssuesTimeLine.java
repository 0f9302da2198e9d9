/*
 * Builds the issue timeline for one device. The statuses recorded for the shown item in a time
 * window are folded, in list order, into two kinds of event: interval events (disconnected,
 * unplugged, screen off, low battery, very low battery) and point events (high temperature). init
 * renders the seven days ending now, and reload replaces the events for a chosen range; both go
 * through load, which queries and then calls transform. transform carries each open interval event
 * from one status to the next. It closes the event when its condition clears, or when a gap long
 * enough to count as a disconnection appears. Thresholds are read from the graph configuration on
 * every check.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssuesTimeLineNotifier;
import io.mitenix.cesar.box.schemas.DeviceTimelineEvent;
import io.mitenix.cesar.box.schemas.TimeRange;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.sumus.queries.temporalrecord.Query;
import io.mitenix.sumus.queries.temporalrecord.QueryExecutor;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceIssuesTimeLine extends AlexandriaStamp<DeviceIssuesTimeLineNotifier> {
	private CesarBox box;

	public DeviceIssuesTimeLine(CesarBox box) {
		this.box = box;
	}

	@Override
	protected void init() {
		// The initial view covers the seven days up to now, and nothing is rendered when load
		// yields null.
		List<DeviceTimelineEvent> events = load(Instant.now().minus(7, ChronoUnit.DAYS), Instant.now());
		if (events != null) notifier.render(events);
	}

	public void reload(TimeRange timeRange) {
		// Without a bound item there is no device to query, so the reload is skipped and the
		// events already shown stay as they are.
		if (item() == null) return;
		notifier.update(load(timeRange.from(), timeRange.to()));
	}

	private List<DeviceTimelineEvent> load(Instant from, Instant to) {
		Device device = (Device) item().object();
		// The query spans the requested window at a fifteen-minute time scale over DeviceStatus
		// records, and byDevice narrows it to this device's id.
		Query query = new Query(box.graph().default$(), box.graph().core$().concept(DeviceStatus.class), new io.mitenix.konos.alexandria.activity.model.TimeRange(from, to, TimeScale.FifteenMinutes));
		// Each returned record is viewed as a DeviceStatus. transform treats neighbouring list
		// entries as consecutive samples, so gap and transition detection follow this list order.
		List<DeviceStatus> status = QueryExecutor.execute(query.filter(byDevice(device))).values().stream().map(t -> t.a$(DeviceStatus.class)).collect(Collectors.toList());
		return transform(status);
	}

	private List<DeviceTimelineEvent> transform(List<DeviceStatus> statuses) {
		List<DeviceTimelineEvent> timeLine = new ArrayList<>();
		// Each of these holds the open event of its kind, or null when none is open. An event
		// still open after the last status is left with no end.
		DeviceTimelineEvent unplugged = null;
		DeviceTimelineEvent screenOff = null;
		DeviceTimelineEvent lowBattery = null;
		DeviceTimelineEvent veryLowBattery = null;

		DeviceStatus lastStatus = null;
		for (DeviceStatus status : statuses) {
			// The disconnection check runs first because its result decides whether the open
			// events below are closed at the sample before the gap.
			boolean disconnected = addDisconnected(timeLine, lastStatus, status);
			unplugged = unplug(timeLine, unplugged, lastStatus, status, disconnected);
			screenOff = screen(timeLine, screenOff, lastStatus, status, disconnected);
			veryLowBattery = veryLowBattery(timeLine, veryLowBattery, lastStatus, status, disconnected);
			// Low battery is skipped on the status where the open very-low-battery event starts.
			// For example, with thresholds of 20 and 10, a drop from 50 straight to 5 opens only
			// the very-low event at that sample, and the low event opens at the next sample if the
			// reading is still below 20.
			if (veryLowBattery == null || (!status.created().equals(veryLowBattery.start()) && !status.created().equals(veryLowBattery.end())))
				lowBattery = lowBattery(timeLine, lowBattery, lastStatus, status, disconnected);
			addTemperature(timeLine, status);
			lastStatus = status;
		}
		return timeLine;
	}

	private DeviceTimelineEvent unplug(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent unplugged, DeviceStatus lastStatus, DeviceStatus status, boolean disconnected) {
		// After a disconnection gap, the open event ends at the last sample before the gap and the
		// current status is not examined, so a new event can open no earlier than the next status;
		// screen, veryLowBattery and lowBattery follow the same rule.
		if (unplugged != null && disconnected) {
			unplugged.end(lastStatus.created());
			return null;
		} else return addUnplugs(timeLine, unplugged, status);
	}

	private DeviceTimelineEvent screen(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent screenOff, DeviceStatus lastStatus, DeviceStatus status, boolean disconnected) {
		if (screenOff != null && disconnected) {
			screenOff.end(lastStatus.created());
			return null;
		} else return addScreenOff(timeLine, screenOff, status);
	}

	private DeviceTimelineEvent veryLowBattery(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent veryLowBattery, DeviceStatus lastStatus, DeviceStatus status, boolean disconnected) {
		if (disconnected && veryLowBattery != null) {
			veryLowBattery.end(lastStatus.created());
			return null;
		} else {
			veryLowBattery = addVeryLowBattery(timeLine, veryLowBattery, status);
		}
		return veryLowBattery;
	}

	private DeviceTimelineEvent lowBattery(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent lowBattery, DeviceStatus lastStatus, DeviceStatus status, boolean disconnected) {
		if (disconnected && lowBattery != null) {
			lowBattery.end(lastStatus.created());
			return null;
		} else {
			lowBattery = addLowBattery(timeLine, lowBattery, status);
		}
		return lowBattery;
	}

	private boolean addDisconnected(List<DeviceTimelineEvent> timeLine, DeviceStatus lastStatus, DeviceStatus status) {
		// lastStatus is null for the first status, so the first sample never yields a
		// disconnection. The event spans the gap from the previous sample to this one, and the
		// list add result (true) is returned as the disconnected flag.
		if (lastStatus != null && wasDisconnected(status, lastStatus))
			return timeLine.add(new DeviceTimelineEvent().start(lastStatus.created()).type("background").className("negative").end(status.created()).content("disconnected").id("d" + status.created()).icon("device:signal-cellular-connected-no-internet-0-bar"));
		return false;
	}

	private DeviceTimelineEvent addUnplugs(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent plugged, DeviceStatus status) {
		// An event opens only when none is open, so consecutive unplugged samples extend a single
		// event, which ends at the first plugged sample. Ids join a type prefix with the status
		// instant, so each one is unique per type and timestamp.
		if (plugged == null && !status.isPlugged())
			timeLine.add(plugged = new DeviceTimelineEvent().start(status.created()).id("u" + status.created()).content("unplugged").icon("notification:power"));
		else if (plugged != null && status.isPlugged()) {
			plugged.end(status.created());
			return null;
		}
		return plugged;
	}

	private DeviceTimelineEvent addScreenOff(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent screenOff, DeviceStatus status) {
		if (screenOff == null && !status.isScreenOn())
			timeLine.add(screenOff = new DeviceTimelineEvent().start(status.created()).id("s" + status.created()).content("screen off").icon("hardware:tablet"));
		else if (screenOff != null && status.isScreenOn()) {
			screenOff.end(status.created());
			return null;
		}
		return screenOff;
	}

	private DeviceTimelineEvent addLowBattery(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent lowBattery, DeviceStatus status) {
		if (lowBattery == null && isLowBattery(status.battery()))
			timeLine.add(lowBattery = new DeviceTimelineEvent().start(status.created()).id("lb" + status.created()).content("low battery").icon(DeviceMold.Stamps.BatteryIcon.batteryIcon(status.device())));
		else if (lowBattery != null && !isLowBattery(status.battery())) {
			lowBattery.end(status.created());
			return null;
		}
		return lowBattery;
	}

	private DeviceTimelineEvent addVeryLowBattery(List<DeviceTimelineEvent> timeLine, DeviceTimelineEvent vLowBattery, DeviceStatus status) {
		if (vLowBattery == null && isVeryLowBattery(status.battery()))
			timeLine.add(vLowBattery = new DeviceTimelineEvent().start(status.created()).id("vlb" + status.created()).content("very low battery").icon(DeviceMold.Stamps.BatteryIcon.batteryIcon(status.device())));
		else if (vLowBattery != null && !isVeryLowBattery(status.battery())) {
			vLowBattery.end(status.created());
			return null;
		}
		return vLowBattery;
	}

	private boolean wasDisconnected(DeviceStatus status, DeviceStatus lastStatus) {
		return lastStatus != null && disconnected(status.created(), lastStatus.created());
	}

	private boolean disconnected(Instant status, Instant lastStatus) {
		// until truncates to whole hours. With a threshold of 2, a gap of 2 h 59 min counts as 2
		// and is not a disconnection, while a gap of 3 h is.
		return lastStatus.until(status, ChronoUnit.HOURS) > box.graph().configuration().disconnectedTimeThreshold();
	}

	private boolean isLowBattery(double battery) {
		// The comparison is strict, so a reading equal to the threshold is not low; the same holds
		// for isVeryLowBattery.
		return battery < box.graph().configuration().deviceBatteryThreshold();
	}

	private boolean isVeryLowBattery(double battery) {
		return battery < box.graph().configuration().deviceLowBatteryThreshold();
	}

	private void addTemperature(List<DeviceTimelineEvent> timeLine, DeviceStatus status) {
		// Every sample at or above the threshold adds its own point event, and consecutive hot
		// samples are not merged.
		if (status.temperature() >= box.graph().configuration().deviceTemperatureThreshold())
			timeLine.add(new DeviceTimelineEvent().start(status.created()).content("high temperature").type("point").id("h" + status.created()).icon("social:whatshot"));
	}

	private List<String> byDevice(Device device) {
		// The query filter takes a list of ids, and here it holds only this device's id.
		return Collections.singletonList(device.core$().id());
	}

}
