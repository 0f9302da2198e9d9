// Stand-in for the activity framework's item (io.mitenix.konos.alexandria.activity.model): one
// object shown by a display, with its id and name.
package io.mitenix.konos.alexandria.activity.model;

public class Item {
	private String id;
	private String name;
	private Object object;

	public String id() {
		return id;
	}

	public Item id(String id) {
		this.id = id;
		return this;
	}

	public String name() {
		return name;
	}

	public Item name(String name) {
		this.name = name;
		return this;
	}

	public Object object() {
		return object;
	}

	public Item object(Object object) {
		this.object = object;
		return this;
	}
}
