// Stand-in for the activity framework's view model (io.mitenix.konos.alexandria.activity.model):
// a named tab of a panel or a catalog.
package io.mitenix.konos.alexandria.activity.model;

public class AbstractView {
	private String name;
	private String label;

	public String name() {
		return name;
	}

	public AbstractView name(String name) {
		this.name = name;
		return this;
	}

	public String label() {
		return label;
	}

	public AbstractView label(String label) {
		this.label = label;
		return this;
	}

	public boolean is(String key) {
		return key != null && (key.equals(name) || key.equals(label));
	}
}
