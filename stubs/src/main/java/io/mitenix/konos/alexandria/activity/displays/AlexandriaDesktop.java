// Stand-in for the activity framework's desktop display (io.mitenix.konos.alexandria.activity.displays):
// shows its title (message "render") and opens its layout; request "openElement" (value) opens a
// layout option.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaDesktopNotifier;
import io.mitenix.konos.alexandria.activity.model.Desktop;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class AlexandriaDesktop<N extends AlexandriaDesktopNotifier> extends AlexandriaElementDisplay<Desktop, N> {
	private AlexandriaLayout<?> layout;

	public AlexandriaDesktop(Object box) {
		super(box);
	}

	@Override
	protected void init() {
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("title", element().title());
		value.put("subtitle", element().subtitle());
		value.put("logo", element().logo());
		notifier.putToDisplay("render", "value", value);
		layout = add(element().layoutDisplayProvider().display());
	}

	public AlexandriaElementDisplay<?, ?> openElement(String key) {
		return layout.openElement(key);
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("openElement")) openElement(parameters.apply("value"));
		else super.request(operation, parameters);
	}
}
