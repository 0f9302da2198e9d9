// Stand-in for the analytics framework's time scale (io.mitenix.sumus.graph.rules.TimeScale): the spans
// records and digests are grouped by (UTC); each gives the start of its span holding an instant.
package io.mitenix.sumus.graph.rules;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

public enum TimeScale {
	FifteenMinutes, Hour, SixHours, Day, Week, Month, QuarterOfYear, Year;

	public Instant normalise(Instant instant) {
		ZonedDateTime time = instant.atZone(ZoneOffset.UTC);
		switch (this) {
			case FifteenMinutes: return time.truncatedTo(ChronoUnit.HOURS).withMinute(time.getMinute() / 15 * 15).toInstant();
			case Hour: return time.truncatedTo(ChronoUnit.HOURS).toInstant();
			case SixHours: return time.truncatedTo(ChronoUnit.DAYS).withHour(time.getHour() / 6 * 6).toInstant();
			case Day: return time.truncatedTo(ChronoUnit.DAYS).toInstant();
			case Week: return time.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toInstant();
			case Month: return time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).toInstant();
			case QuarterOfYear: return time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).withMonth((time.getMonthValue() - 1) / 3 * 3 + 1).toInstant();
			default: return time.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1).toInstant();
		}
	}

	/**
	 * The span's name, e.g. 201801311445 for the quarter of an hour starting at 14:45 on 2018-01-31.
	 */
	public String tag(Instant instant) {
		return DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZoneOffset.UTC).format(normalise(instant));
	}

	/**
	 * The constant of this name: callers pass the time scale enums of other frameworks, which have
	 * the same constants.
	 */
	public static TimeScale of(Enum<?> scale) {
		return valueOf(scale.name());
	}
}
