// Stand-in for the analytics framework's digest (io.mitenix.sumus.datawarehouse.store.Digest): the
// figures of one element accumulated over a span of a bucket. It starts from what was saved last;
// add and set change it, save keeps it in the bucket.
package io.mitenix.sumus.datawarehouse.store;

import io.mitenix.sumus.analytics.TimeStamp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Digest {
	private final Bucket bucket;
	private final String key;
	private final Map<String, Number> values;

	Digest(Bucket bucket, String key, Map<String, Number> values) {
		this.bucket = bucket;
		this.key = key;
		this.values = new LinkedHashMap<>(values);
	}

	public int intOf(String name) {
		return values.getOrDefault(name, 0).intValue();
	}

	public float floatOf(String name) {
		return values.getOrDefault(name, 0).floatValue();
	}

	public Digest add(String name, int value) {
		values.put(name, intOf(name) + value);
		return this;
	}

	public Digest add(String name, float value) {
		values.put(name, floatOf(name) + value);
		return this;
	}

	public Digest set(String name, int value) {
		values.put(name, value);
		return this;
	}

	public Digest set(String name, float value) {
		values.put(name, value);
		return this;
	}

	public TimeStamp ts() {
		return bucket.ts();
	}

	public String ref() {
		return bucket.ref() + "#" + key;
	}

	public Digest save() {
		bucket.save(key, values);
		return this;
	}
}
