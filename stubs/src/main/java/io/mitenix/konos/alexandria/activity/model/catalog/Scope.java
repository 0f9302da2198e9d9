// Stand-in for the activity framework's catalog scope (io.mitenix.konos.alexandria.activity.model.catalog):
// the object a catalog is shown for (the panel's or mold's object), or none.
package io.mitenix.konos.alexandria.activity.model.catalog;

public class Scope {
	private Object target;

	public Object target() {
		return target;
	}

	public Scope target(Object target) {
		this.target = target;
		return this;
	}
}
