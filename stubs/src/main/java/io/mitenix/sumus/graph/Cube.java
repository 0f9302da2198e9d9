// Stand-in for the analytics framework's cube (io.mitenix.sumus.graph.Cube): the buckets of digests of
// one kind of element, per name space and span of a time scale, kept in memory.
package io.mitenix.sumus.graph;

import io.mitenix.sumus.analytics.TimeStamp;
import io.mitenix.sumus.datawarehouse.store.Bucket;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

public class Cube extends Layer {
	private final Map<String, Bucket> buckets = new HashMap<>();

	public Cube(Node node) {
		super(node);
	}

	/**
	 * The scale may be any time scale enum with the constants of TimeScale.
	 */
	public synchronized Bucket getOrCreateBucket(NameSpace nameSpace, Enum<?> scale, Instant instant) {
		TimeStamp ts = new TimeStamp(instant, TimeScale.of(scale));
		String ref = name$() + "/" + nameSpace.name$() + "/" + ts.scale() + "/" + ts.scale().tag(instant);
		return buckets.computeIfAbsent(ref, r -> new Bucket(r, ts));
	}
}
