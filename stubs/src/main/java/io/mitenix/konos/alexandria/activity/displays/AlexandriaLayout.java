// Stand-in for the activity framework's layout display (io.mitenix.konos.alexandria.activity.displays):
// shows the options of its layout (message "render"; an object option lists one entry per object);
// request "openElement" (value=<option label, entry name or id>) opens that option's panel.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.Item;
import io.mitenix.konos.alexandria.activity.model.Layout;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;
import io.mitenix.konos.alexandria.activity.model.layout.options.Group;
import io.mitenix.konos.alexandria.activity.model.layout.options.Option;
import io.mitenix.konos.alexandria.activity.model.layout.options.Options;
import io.mitenix.konos.alexandria.activity.model.renders.RenderObjects;
import io.mitenix.konos.alexandria.activity.model.renders.RenderPanels;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AlexandriaLayout<N extends AlexandriaDisplayNotifier> extends AlexandriaElementDisplay<Layout, N> {
	private AlexandriaElementDisplay<?, ?> opened;

	public AlexandriaLayout(Object box) {
		super(box);
	}

	@Override
	protected void init() {
		notifier.putToDisplay("render", "options", render(element().options()));
	}

	private List<Map<String, Object>> render(List<ElementOption> options) {
		return options.stream().map(option -> {
			Map<String, Object> result = new LinkedHashMap<>();
			if (option instanceof Group) {
				result.put("group", ((Group) option).label());
				result.put("options", render(((Group) option).options()));
			} else if (option instanceof Option) result.put("option", ((Option) option).label());
			else result.put("entries", entries((Options) option).stream().map(e -> entry((Options) option, e)).collect(Collectors.toList()));
			return result;
		}).collect(Collectors.toList());
	}

	private Map<String, Object> entry(Options options, RenderObjects.Source.Entry entry) {
		Panel panel = options.render().panel();
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("id", entry.id());
		result.put("name", entry.name());
		if (options.label() != null) result.put("label", options.label().value(panel, entry.object()));
		if (options.icon() != null) result.put("icon", options.icon().value(panel, entry.object()));
		if (options.bubble() != null) result.put("bubble", options.bubble().value(panel, entry.object()));
		return result;
	}

	private List<RenderObjects.Source.Entry> entries(Options options) {
		return options.render().source().entries(session());
	}

	/** Opens the panel of the option or entry of that label, name or id; null when there is none. */
	public AlexandriaElementDisplay<?, ?> openElement(String key) {
		return openElement(element().options(), key);
	}

	private AlexandriaElementDisplay<?, ?> openElement(List<ElementOption> options, String key) {
		for (ElementOption option : options) {
			AlexandriaElementDisplay<?, ?> display = null;
			if (option instanceof Group) display = openElement(((Group) option).options(), key);
			else if (option instanceof Option && key.equals(((Option) option).label()) && ((Option) option).render() instanceof RenderPanels)
				display = open(((RenderPanels) ((Option) option).render()).panels().get(0), null);
			else if (option instanceof Options) for (RenderObjects.Source.Entry entry : entries((Options) option))
				if (key.equals(entry.name()) || key.equals(entry.id()))
					return open(((Options) option).render().panel(), new Item().id(entry.id()).name(entry.name()).object(entry.object()));
			if (display != null) return display;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private AlexandriaElementDisplay<?, ?> open(Element element, Item item) {
		AlexandriaElementDisplay display = element().elementDisplayBuilder().displayFor(element, item == null ? null : item.object());
		if (display.element() == null) display.element(element);
		display.item(item);
		remove(opened);
		return opened = add(display);
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("openElement")) openElement(parameters.apply("value"));
		else super.request(operation, parameters);
	}
}
