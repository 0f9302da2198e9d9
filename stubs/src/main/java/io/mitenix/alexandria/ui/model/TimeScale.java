// Stand-in for the framework's time scales (io.mitenix.alexandria.ui.model.TimeScale), the
// constants the analytics stand-in reads by name.
package io.mitenix.alexandria.ui.model;

public enum TimeScale {
	FifteenMinutes, Hour, SixHours, Day, Week, Month, QuarterOfYear, Year
}
