// Stand-in for the activity framework's layout model (io.mitenix.konos.alexandria.activity.model):
// the menu of a desktop and the display each entry opens.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaElementDisplay;
import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;

import java.util.ArrayList;
import java.util.List;

public class Layout extends Element {
	private final List<ElementOption> options = new ArrayList<>();
	private Mode mode;
	private ElementDisplayBuilder elementDisplayBuilder;

	public Mode mode() {
		return mode;
	}

	public Layout mode(Mode mode) {
		this.mode = mode;
		return this;
	}

	public ElementDisplayBuilder elementDisplayBuilder() {
		return elementDisplayBuilder;
	}

	public Layout elementDisplayBuilder(ElementDisplayBuilder builder) {
		this.elementDisplayBuilder = builder;
		return this;
	}

	public Layout add(ElementOption option) {
		options.add(option);
		return this;
	}

	public List<ElementOption> options() {
		return options;
	}

	public enum Mode {
		Menu, Tab
	}

	public interface ElementDisplayBuilder {
		AlexandriaElementDisplay displayFor(Element element, Object object);

		Class<? extends AlexandriaElementDisplay> displayTypeFor(Element element, Object object);
	}
}
