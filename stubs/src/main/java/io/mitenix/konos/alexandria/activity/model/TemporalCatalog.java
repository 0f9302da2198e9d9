// Stand-in for the activity framework's temporal catalog model
// (io.mitenix.konos.alexandria.activity.model): a catalog over a time range or instant.
package io.mitenix.konos.alexandria.activity.model;

public class TemporalCatalog extends Catalog {
	private Type type = Type.Range;

	public Type type() {
		return type;
	}

	public TemporalCatalog type(Type type) {
		this.type = type;
		return this;
	}

	public enum Type {
		Range, Time
	}
}
