// Stand-in for the activity framework's time range (io.mitenix.konos.alexandria.activity.model):
// from, to and the scale of its steps.
package io.mitenix.konos.alexandria.activity.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TimeRange {
	private final Instant from;
	private final Instant to;
	private final TimeScale scale;

	public TimeRange(Instant from, Instant to, TimeScale scale) {
		this.from = from;
		this.to = to;
		this.scale = scale;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	public TimeScale scale() {
		return scale;
	}

	/** The start of every step of the scale from the one holding from to the one holding to. */
	public List<Instant> allInstants() {
		List<Instant> result = new ArrayList<>();
		for (Instant instant = scale.normalise(from); !instant.isAfter(to); instant = scale.nextTime(instant))
			result.add(instant);
		return result;
	}
}
