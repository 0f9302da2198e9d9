// Stand-in for the activity framework's time scale (io.mitenix.konos.alexandria.activity.model):
// the steps of time records, in UTC.
package io.mitenix.konos.alexandria.activity.model;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public enum TimeScale {
	FifteenMinutes, Hour, SixHours, Day, Week, Month, QuarterOfYear, Year;

	/** The start of the step holding instant. */
	public Instant normalise(Instant instant) {
		ZonedDateTime time = instant.atZone(ZoneOffset.UTC);
		ZonedDateTime day = time.truncatedTo(ChronoUnit.DAYS);
		switch (this) {
			case FifteenMinutes: return time.truncatedTo(ChronoUnit.HOURS).withMinute(time.getMinute() / 15 * 15).toInstant();
			case Hour: return time.truncatedTo(ChronoUnit.HOURS).toInstant();
			case SixHours: return day.withHour(time.getHour() / 6 * 6).toInstant();
			case Day: return day.toInstant();
			case Week: return day.with(DayOfWeek.MONDAY).toInstant();
			case Month: return day.withDayOfMonth(1).toInstant();
			case QuarterOfYear: return day.withDayOfMonth(1).withMonth((time.getMonthValue() - 1) / 3 * 3 + 1).toInstant();
			default: return day.withDayOfYear(1).toInstant();
		}
	}

	/** The start of the step after the one holding instant. */
	public Instant nextTime(Instant instant) {
		ZonedDateTime time = normalise(instant).atZone(ZoneOffset.UTC);
		switch (this) {
			case FifteenMinutes: return time.plusMinutes(15).toInstant();
			case Hour: return time.plusHours(1).toInstant();
			case SixHours: return time.plusHours(6).toInstant();
			case Day: return time.plusDays(1).toInstant();
			case Week: return time.plusWeeks(1).toInstant();
			case Month: return time.plusMonths(1).toInstant();
			case QuarterOfYear: return time.plusMonths(3).toInstant();
			default: return time.plusYears(1).toInstant();
		}
	}
}
