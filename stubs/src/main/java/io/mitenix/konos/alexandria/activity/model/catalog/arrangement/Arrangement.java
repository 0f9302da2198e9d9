// Stand-in for the activity framework's catalog arrangement
// (io.mitenix.konos.alexandria.activity.model.catalog.arrangement): a named sorting or grouping.
package io.mitenix.konos.alexandria.activity.model.catalog.arrangement;

public class Arrangement {
	private String name;
	private String label;

	public String name() {
		return name;
	}

	public Arrangement name(String name) {
		this.name = name;
		return this;
	}

	public String label() {
		return label;
	}

	public Arrangement label(String label) {
		this.label = label;
		return this;
	}
}
