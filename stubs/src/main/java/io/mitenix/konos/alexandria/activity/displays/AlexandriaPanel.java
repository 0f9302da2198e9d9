// Stand-in for the activity framework's panel display (io.mitenix.konos.alexandria.activity.displays):
// shows the views of its panel not hidden for its item (message "render"), opens its fixed views and
// its first tab; request "selectView" (value=<view name or label>) opens another tab.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaPanelNotifier;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.panel.View;
import io.mitenix.konos.alexandria.activity.model.renders.RenderCatalogs;
import io.mitenix.konos.alexandria.activity.model.renders.RenderMold;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AlexandriaPanel<N extends AlexandriaPanelNotifier> extends AlexandriaElementDisplay<Panel, N> {
	private AlexandriaDisplay<?> tab;

	public AlexandriaPanel(Object box) {
		super(box);
	}

	@Override
	protected void init() {
		List<View> views = views();
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("label", element().label());
		if (item() != null) value.put("item", Map.of("id", String.valueOf(item().id()), "name", String.valueOf(item().name())));
		value.put("views", views.stream().map(v -> Map.of("name", v.name(), "label", v.label(), "layout", v.layout().name())).collect(Collectors.toList()));
		notifier.putToDisplay("render", "value", value);
		tab = null;
		views.stream().filter(v -> v.layout() != View.Layout.Tab).forEach(this::open);
		views.stream().filter(v -> v.layout() == View.Layout.Tab).findFirst().ifPresent(v -> tab = open(v));
	}

	public AlexandriaDisplay<?> selectView(String key) {
		View view = views().stream().filter(v -> v.is(key)).findFirst().orElse(null);
		if (view == null) return null;
		if (view.layout() != View.Layout.Tab) return open(view);
		remove(tab);
		return tab = open(view);
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("selectView")) selectView(parameters.apply("value"));
		else super.request(operation, parameters);
	}

	private List<View> views() {
		return element().views().stream().map(v -> (View) v).filter(v -> !v.hidden(object(), session())).collect(Collectors.toList());
	}

	private AlexandriaDisplay<?> open(View view) {
		if (view.render() instanceof RenderCatalogs) {
			AlexandriaPanelCatalogView display = new AlexandriaPanelCatalogView(element(), (RenderCatalogs) view.render());
			display.item(item());
			return add(display);
		}
		AlexandriaElementDisplay<?, ?> display = ((RenderMold) view.render()).mold().display();
		display.item(item());
		return add(display);
	}
}
