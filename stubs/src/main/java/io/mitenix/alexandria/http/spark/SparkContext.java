// Stand-in for the framework's per-request context (io.mitenix.alexandria.http.spark): named
// values the resources hand to their actions.
package io.mitenix.alexandria.http.spark;

import java.util.HashMap;
import java.util.Map;

public class SparkContext {
	private final SparkManager<?> manager;
	private final Map<String, Object> values = new HashMap<>();

	public SparkContext(SparkManager<?> manager) {
		this.manager = manager;
	}

	public SparkContext put(String name, Object value) {
		values.put(name, value);
		return this;
	}

	public Object get(String name) {
		return values.get(name);
	}
}
