// Stand-in for the activity framework's option group (io.mitenix.konos.alexandria.activity.model.layout.options).
package io.mitenix.konos.alexandria.activity.model.layout.options;

import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;

import java.util.ArrayList;
import java.util.List;

public class Group extends ElementOption {
	private final List<ElementOption> options = new ArrayList<>();
	private String label;
	private Mode mode;

	public String label() {
		return label;
	}

	public Group label(String label) {
		this.label = label;
		return this;
	}

	public Group mode(Mode mode) {
		this.mode = mode;
		return this;
	}

	public Group add(ElementOption option) {
		options.add(option);
		return this;
	}

	public List<ElementOption> options() {
		return options;
	}

	public enum Mode {
		Expanded, Collapsed
	}
}
