// Stand-in for the framework's timetag (io.mitenix.alexandria.Timetag): the name of the span of a scale that
// holds an instant, e.g. 20240131 for a day (UTC).
package io.mitenix.alexandria;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class Timetag {
	private final String value;

	public Timetag(String value) {
		this.value = value;
	}

	public static Timetag of(Instant instant, Scale scale) {
		return new Timetag(DateTimeFormatter.ofPattern(scale.pattern).withZone(ZoneOffset.UTC).format(instant));
	}

	public String value() {
		return value;
	}
}
