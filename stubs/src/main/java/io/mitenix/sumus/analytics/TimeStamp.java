// Stand-in for the analytics framework's time stamp (io.mitenix.sumus.analytics.TimeStamp): the start of
// a span of a time scale.
package io.mitenix.sumus.analytics;

import io.mitenix.sumus.graph.rules.TimeScale;

import java.time.Instant;

public class TimeStamp {
	private final Instant instant;
	private final TimeScale scale;

	public TimeStamp(Instant instant, TimeScale scale) {
		this.instant = scale.normalise(instant);
		this.scale = scale;
	}

	public Instant instant() {
		return instant;
	}

	public TimeScale scale() {
		return scale;
	}
}
