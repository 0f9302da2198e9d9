// Stand-in for the activity framework's object options (io.mitenix.konos.alexandria.activity.model.layout.options):
// one entry per object of a source, labelled from the object.
package io.mitenix.konos.alexandria.activity.model.layout.options;

import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;
import io.mitenix.konos.alexandria.activity.model.renders.RenderObjects;

public class Options extends ElementOption {
	private Property<String> label;
	private Property<String> icon;
	private Property<Integer> bubble;
	private RenderObjects render;

	public Property<String> label() {
		return label;
	}

	public Options label(Property<String> label) {
		this.label = label;
		return this;
	}

	public Property<String> icon() {
		return icon;
	}

	public Options icon(Property<String> icon) {
		this.icon = icon;
		return this;
	}

	public Property<Integer> bubble() {
		return bubble;
	}

	public Options bubble(Property<Integer> bubble) {
		this.bubble = bubble;
		return this;
	}

	public RenderObjects render() {
		return render;
	}

	public Options render(RenderObjects render) {
		this.render = render;
		return this;
	}

	public interface Property<T> {
		T value(Element element, Object object);
	}
}
