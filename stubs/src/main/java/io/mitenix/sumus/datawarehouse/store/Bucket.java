// Stand-in for the analytics framework's bucket (io.mitenix.sumus.datawarehouse.store.Bucket): the
// digests of one span of a cube in a name space, one per element key.
package io.mitenix.sumus.datawarehouse.store;

import io.mitenix.sumus.analytics.TimeStamp;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Bucket {
	private final String ref;
	private final TimeStamp ts;
	private final Map<String, Map<String, Number>> digests = new HashMap<>();

	public Bucket(String ref, TimeStamp ts) {
		this.ref = ref;
		this.ts = ts;
	}

	public TimeStamp ts() {
		return ts;
	}

	public String ref() {
		return ref;
	}

	public synchronized Digest digest(String... keys) {
		String key = String.join("/", keys);
		return new Digest(this, key, digests.getOrDefault(key, Collections.emptyMap()));
	}

	synchronized void save(String key, Map<String, Number> values) {
		digests.put(key, new LinkedHashMap<>(values));
	}
}
