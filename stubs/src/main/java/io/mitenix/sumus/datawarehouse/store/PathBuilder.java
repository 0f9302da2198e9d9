// Stand-in for the analytics framework's path builder (io.mitenix.sumus.datawarehouse.store.PathBuilder):
// the stash of the temporal records of a concept in one span of a time scale.
package io.mitenix.sumus.datawarehouse.store;

import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.sumus.graph.rules.TimeScale;

import java.time.Instant;

public class PathBuilder {

	/**
	 * E.g. "default/ServerStatus/201801311445". The scale may be any time scale enum with the
	 * constants of TimeScale.
	 */
	public static String temporalRecordPath(NameSpace nameSpace, Class<?> type, Enum<?> scale, Instant instant) {
		return nameSpace.name$() + "/" + type.getSimpleName() + "/" + TimeScale.of(scale).tag(instant);
	}
}
