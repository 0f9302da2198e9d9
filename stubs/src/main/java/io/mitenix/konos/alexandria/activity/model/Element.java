// Stand-in for the activity framework's element model (io.mitenix.konos.alexandria.activity.model):
// a named, labelled piece of a screen (desktop, layout, panel, catalog, mold, dialog). It knows how
// to build a fresh display of the kind that built it.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaElementDisplay;

import java.util.function.Supplier;

public class Element {
	private String name;
	private String label;
	private Supplier<AlexandriaElementDisplay> displayBuilder;

	public String name() {
		return name;
	}

	public Element name(String name) {
		this.name = name;
		return this;
	}

	public String label() {
		return label;
	}

	public Element label(String label) {
		this.label = label;
		return this;
	}

	/** A new display for this element, of the kind that built it; null when no display built it. */
	public AlexandriaElementDisplay display() {
		return displayBuilder == null ? null : displayBuilder.get();
	}

	public void displayBuilder(Supplier<AlexandriaElementDisplay> builder) {
		this.displayBuilder = builder;
	}
}
