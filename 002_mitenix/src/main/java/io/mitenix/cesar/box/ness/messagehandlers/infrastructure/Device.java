/*
 * Handlers for device operations, each taking its target and arguments from the infrastructure
 * operation. Add builds and saves a new device. Remove deletes the device's status records over
 * the stored time range, its issue reports and finally its node. Rename, Upgrade and
 * SetNotifications look the device up by objectID, do nothing if it is absent, change one property
 * and save.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.konos.alexandria.activity.model.TimeRange;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.sumus.SumusStore;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Device {
	public static class Add extends InfrastructureHandler {
		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// Stored under "infrastructure/devices/<objectID>", named objectID. It starts with
			// consul "1.0.0", a null screen and temperature 0.0, 0.0. A failed save is logged and
			// rethrown, so the operation fails.
			io.mitenix.cesar.graph.Device device = cesar.create("infrastructure/devices/" + objectID(), objectID()).device(parameters()[0]);
			device.create().consul("1.0.0");
			device.create().screen(null);
			device.create().temperature(0.0, 0.0);
			try {
				device.save$();
			} catch (Exception e) {
				Logger.getGlobal().severe(e.getMessage());
				throw e;
			}
		}
	}

	public static class Remove extends InfrastructureHandler {
		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Node node = cesar.core$().load(objectID());
			// Metrics and issue reports are removed first, while the device node still exists to
			// compare against.
			removeSumusMetrics(node.as(io.mitenix.cesar.graph.Device.class));
			removeIssues(node.as(io.mitenix.cesar.graph.Device.class));
			node.delete();
		}

		private void removeIssues(io.mitenix.cesar.graph.Device device) {
			CesarGraph graph = box.graph();
			// Matching reports are collected into a list before deletion, so the tracker's list is
			// not changed while it is being streamed.
			List<IssueReport> reports = graph.issueTracker().issueReportList().stream()
					.filter(issueReport -> issueReport.target().equals(device)).collect(Collectors.toList());
			reports.forEach(Layer::delete$);
		}

		private void removeSumusMetrics(io.mitenix.cesar.graph.Device device) {
			SumusStore store = (SumusStore) box.graph().core$().store();
			Instant minInstantForNameSpace = store.minInstantForNameSpace(box.graph().default$().name$());
			Instant maxInstantForNameSpace = store.maxInstantForNameSpace(box.graph().default$().name$());
			// The range spans the earliest to latest instants stored for the default namespace,
			// stepped every fifteen minutes, and each step loads and rewrites one stash.
			TimeRange range = new TimeRange(minInstantForNameSpace, maxInstantForNameSpace, TimeScale.FifteenMinutes);
			range.allInstants().forEach(i -> {
				Graph clone = box.graph().core$().clone();
				String stash = PathBuilder.temporalRecordPath(box.graph().default$(), DeviceStatus.class, TimeScale.FifteenMinutes, i);
				// Store writing is off while the stash is loaded and its records are deleted, and
				// is switched back on just before the stash is saved.
				store.allowWriting(false);
				clone.loadStashes(stash);
				// Statuses with no device are deleted along with this device's; the copy keeps
				// deletions from changing the list being streamed.
				new ArrayList<>(((CesarGraph) clone.as(CesarGraph.class)).deviceStatusList()).stream().filter(d -> d.device() == null || d.device().equals(device)).forEach(Layer::delete$);
				store.allowWriting(true);
				// Every stash in the range is saved, even one where nothing was deleted.
				clone.save(stash);
			});
		}
	}

	public static class Rename extends InfrastructureHandler {
		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = cesar.device(objectID());
			if (device == null) return;
			// Only the label changes; the name used by cesar.device stays the same.
			device.label(parameters()[0]);
			device.save$();
		}
	}

	public static class Upgrade extends InfrastructureHandler {
		public Upgrade(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = cesar.device(objectID());
			if (device == null) return;
			// This relies on the consul element that Add creates for every device.
			device.consul().version(parameters()[0]);
			device.save$();
		}
	}

	public static class SetNotifications extends InfrastructureHandler {
		public SetNotifications(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = cesar.device(objectID());
			if (device == null) return;
			List<Issue> list = new ArrayList<>();
			// The five positional flags map to unplugged, high temperature, low battery, very low
			// battery and disconnected, and only the exact text "true" enables one, so "TRUE" does
			// not.
			if ("true".equals(parameters()[0])) list.add(Issue.Unplugged);
			if ("true".equals(parameters()[1])) list.add(Issue.HighTemperature);
			if ("true".equals(parameters()[2])) list.add(Issue.LowBattery);
			if ("true".equals(parameters()[3])) list.add(Issue.VeryLowBattery);
			if ("true".equals(parameters()[4])) list.add(Issue.Disconnected);
			// The active sensor set is replaced, not merged.
			device.activeIssueSensors().clear();
			device.activeIssueSensors().addAll(list);
			device.save$();
		}
	}
}
