/*
 * Holds shared mold helpers: a date format pattern and noDataIcon, which returns "warning" when a
 * target has no status at a timestamp and null otherwise.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.Identifiable;

import java.time.Instant;

public class Molds {

	public final static String DATE_FORMAT = "date(%s,LLL)";

	public static String noDataIcon(Identifiable target, Instant ts) {
		if (target.i$(Asset.class))
			return target.a$(Asset.class).status(ts) == null ? "warning" : null;
		return target.a$(io.mitenix.cesar.graph.System.class).status(ts) == null ? "warning" : null;
	}
	
}
