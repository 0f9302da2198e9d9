/*
 * Draws CPU, memory and thread-count charts for the stamp's System from SystemStatus records,
 * which are queried from the temporal record store. init renders the last six hours once, while
 * refresh and reload push the last fifteen minutes as an update. Both paths use the same query and
 * the same metric filling, and addMaximums sets the chart ceilings before anything reaches the
 * notifier. While the stamp has no item, nothing is queried or sent.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.SystemLoadNotifier;
import io.mitenix.cesar.box.schemas.SystemLoadMetrics;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.SystemStatus;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.model.TimeRange;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.sumus.queries.temporalrecord.Query;
import io.mitenix.sumus.queries.temporalrecord.QueryExecutor;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Graph;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class SystemLoad extends AlexandriaStamp<SystemLoadNotifier> {

	public SystemLoad(CesarBox box) {
	}

	public void init() {
		if (item() == null) return;
		final System system = (System) item().object();
		final SystemLoadMetrics metrics = initProjectMetrics(system);
		// If the six-hour window has no records, initProjectMetrics returns null and nothing is
		// rendered.
		if (metrics != null) notifier.render(addMaximums(metrics));
	}

	@Override
	public void refresh() {
		super.refresh();
		reload();
	}

	public void reload() {
		if (item() == null) return;
		// Unlike init, reload always sends an update; an empty fifteen-minute window yields a
		// fresh, unfilled SystemLoadMetrics.
		final SystemLoadMetrics value = addMaximums(lastProjectMetrics((System) item().object()));
		notifier.update(value);
	}

	private SystemLoadMetrics addMaximums(SystemLoadMetrics metrics) {
		// CPU is capped at 100. The memory ceiling is 10% above the highest sample, truncated to
		// int: a peak of 80 gives 88, and no samples gives 110. The thread ceiling is the highest
		// sample plus 5: a peak of 40 gives 45, and no samples gives 100.
		return metrics
				.maxCpu(100)
				.maxMemory((int) (1.1 * metrics.memory().stream().max(Double::compareTo).orElse(100d)))
				.maxThreads(metrics.threads().stream().max(Integer::compareTo).orElse(95) + 5);
	}

	private SystemLoadMetrics lastProjectMetrics(System system) {
		final List<SystemStatus> records = statusTimeRangeOf(system, lastFifteenMinutes());
		// The chart's start time is the creation time of the first record the query returns.
		return records.isEmpty() ? new SystemLoadMetrics() : fillMetricsWith(records.get(0).created(), records);
	}

	private TimeRange lastFifteenMinutes() {
		return new TimeRange(Instant.now().minus(15, ChronoUnit.MINUTES), Instant.now(), TimeScale.FifteenMinutes);
	}

	private SystemLoadMetrics initProjectMetrics(System system) {
		final List<SystemStatus> records = statusTimeRangeOf(system, lastSixHours());
		// Returning null here, rather than empty metrics, is what lets init skip rendering.
		return records.isEmpty() ? null : fillMetricsWith(records.get(0).created(), records);
	}

	private TimeRange lastSixHours() {
		return new TimeRange(Instant.now().minus(6, ChronoUnit.HOURS), Instant.now(), TimeScale.FifteenMinutes);
	}

	private SystemLoadMetrics fillMetricsWith(Instant from, List<SystemStatus> records) {
		return new SystemLoadMetrics().
				from(from).
				cpu(records.stream().map(SystemStatus::cpuUsage).collect(Collectors.toList())).
				memory(records.stream().map(SystemStatus::memoryUsage).collect(Collectors.toList())).
				threads(records.stream().map(SystemStatus::threads).collect(Collectors.toList()));
	}

	private List<SystemStatus> statusTimeRangeOf(System system, TimeRange range) {
		// Each value returned by the query is viewed as a SystemStatus before being collected.
		return QueryExecutor.execute(queryOf(system, range)).values().stream().
				map(tr -> tr.a$(SystemStatus.class)).
				collect(Collectors.toList());
	}

	private Query queryOf(System system, TimeRange range) {
		return new Query(
				system.graph().default$(),
				conceptOf(system.graph().core$()),
				range)
				.filter(Collections.singletonList(system.core$().id()));
	}

	private Concept conceptOf(Graph graph) {
		return graph.concept(SystemStatus.class);
	}

}
