/*
 * Sends CPU, memory and thread-count series for the stamped record's System to the client. init
 * queries SystemStatus records from the last six hours and renders them, while reload queries the
 * last fifteen minutes and sends an update. Both paths share statusTimeRangeOf, which runs a
 * temporal query over the SystemStatus concept filtered to the system's record, and
 * fillMetricsWith, which turns the results into parallel lists. Nothing is sent when no record is
 * stamped or the range holds no status.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemLoadDisplayNotifier;
import io.mitenix.cesar.box.schemas.SystemLoadMetrics;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.SystemStatus;
import io.mitenix.sumus.analytics.TimeRange;
import io.mitenix.sumus.box.displays.StampDisplay;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.sumus.queries.temporalrecord.Query;
import io.mitenix.sumus.queries.temporalrecord.QueryExecutor;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Graph;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

public class SystemLoadDisplay extends StampDisplay<SystemLoadDisplayNotifier> {

	public SystemLoadDisplay(CesarBox box) {
	}

	@Override
	public void init() {
		// Without a stamped record there is no System to query, so init stays silent.
		if (record() == null) return;
		System system = record().a$(System.class);
		SystemLoadMetrics value = initProjectMetrics(system);
		if (value != null) notifier.render(value);
	}

	public void reload() {
		if (record() == null) return;
		System system = record().a$(System.class);
		SystemLoadMetrics value = lastProjectMetrics(system);
		if (value != null) notifier.update(value);
	}

	private SystemLoadMetrics lastProjectMetrics(System system) {
		List<SystemStatus> records = statusTimeRangeOf(system, lastFifteenMinutes());
		// The series start at the creation instant of the first returned status; an empty result
		// gives null, which reload treats as no update.
		return records.isEmpty() ? null : fillMetricsWith(records.get(0).created(), records);
	}

	/**
	 * Spans the fifteen minutes up to now at the FifteenMinutes scale, so at 10:15 it covers 10:00
	 * to 10:15.
	 */
	private TimeRange lastFifteenMinutes() {
		return new TimeRange(Instant.now().minus(15, ChronoUnit.MINUTES),
				Instant.now(),
				TimeScale.FifteenMinutes);
	}

	private SystemLoadMetrics initProjectMetrics(System system) {
		List<SystemStatus> records = statusTimeRangeOf(system, lastSixHours());
		return records.isEmpty() ? null : fillMetricsWith(records.get(0).created(), records);
	}

	/**
	 * Six hours at the FifteenMinutes scale is 24 fifteen-minute steps, the history shown on the
	 * first render.
	 */
	private TimeRange lastSixHours() {
		return new TimeRange(Instant.now().minus(6, ChronoUnit.HOURS),
				Instant.now(),
				TimeScale.FifteenMinutes);
	}

	/**
	 * All three lists map the same records in the same order, so index i of cpu, memory and
	 * threads describes one status.
	 */
	private SystemLoadMetrics fillMetricsWith(Instant from, List<SystemStatus> records) {
		return new SystemLoadMetrics()
				.from(from)
				.cpu(records.stream().map(SystemStatus::cpuUsage).collect(Collectors.toList()))
				.memory(records.stream().map(SystemStatus::memoryUsage).collect(Collectors.toList()))
				.threads(records.stream().map(SystemStatus::threads).collect(Collectors.toList()));
	}

	private List<SystemStatus> statusTimeRangeOf(System system, TimeRange range) {
		return QueryExecutor.execute(queryOf(system, range)).values().stream()
				.map(tr -> tr.a$(SystemStatus.class)).collect(Collectors.toList());
	}

	private Query queryOf(System system, TimeRange range) {
		// The query reads system.graph().default$() with the SystemStatus concept from the core
		// graph over the given range; the filter then limits it to this system's Record.
		Query query = new Query(system.graph().default$(), conceptOf(system.graph().core$()), range);
		query.filter(system.a$(Record.class));
		return query;
	}

	private Concept conceptOf(Graph graph) {
		return graph.concept(SystemStatus.class);
	}

}
