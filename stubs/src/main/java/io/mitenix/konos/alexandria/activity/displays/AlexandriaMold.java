// Stand-in for the activity framework's mold display (io.mitenix.konos.alexandria.activity.displays):
// shows the stamps of its mold for its item (message "render"), with the embedded catalogs and
// displays as child displays; runs the tasks ("execute", stamp=<name>) and edits ("change",
// stamp=<name>, value=<text>) of its stamps.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaMoldNotifier;
import io.mitenix.konos.alexandria.activity.model.Mold;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedCatalog;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.Title;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class AlexandriaMold<N extends AlexandriaMoldNotifier> extends AlexandriaElementDisplay<Mold, N> {
	private final List<AlexandriaDisplay<?>> embedded = new ArrayList<>();

	public AlexandriaMold(Object box) {
		super(box);
	}

	@Override
	protected void init() {
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("mold", element().type());
		if (item() != null) value.put("item", item().id());
		value.put("blocks", element().render(object(), session(), this::embed));
		notifier.putToDisplay("render", "value", value);
		embedded.forEach(AlexandriaDisplay::personify);
		embedded.stream().filter(d -> !(d instanceof AlexandriaAbstractCatalog)).forEach(AlexandriaDisplay::refresh);
		embedded.clear();
	}

	private Object embed(Stamp<?> stamp) {
		AlexandriaDisplay<?> display = stamp instanceof EmbeddedCatalog ? catalog((EmbeddedCatalog) stamp) : ((EmbeddedDisplay) stamp).displayBuilder().build(stamp.name(), session());
		if (display == null) return null;
		if (stamp instanceof EmbeddedDisplay) display.item(item());
		embedded.add(attach(display));
		return display.id();
	}

	private AlexandriaAbstractCatalog<?, ?> catalog(EmbeddedCatalog stamp) {
		AlexandriaAbstractCatalog<?, ?> catalog = stamp.catalogDisplayBuilder().build(session());
		Object object = object();
		catalog.target(object);
		catalog.maxItems(stamp.maxItems());
		catalog.views(stamp.views());
		if (stamp.filter() != null) catalog.filter(o -> stamp.filter().filter(catalog.element(), object, o, session()));
		return catalog;
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("execute") && execute(element(), parameters, object(), id(), this)) refresh();
		else if (operation.equals("change") && change(element(), parameters, object(), this)) refresh();
		else super.request(operation, parameters);
	}

	/** Runs the task stamp of a mold on object; true when the object is to be shown again. */
	static boolean execute(Mold mold, Function<String, String> parameters, Object object, String selfId, AlexandriaDisplay<?> display) {
		TaskOperation stamp = mold.stamp(parameters.apply("stamp"), TaskOperation.class);
		return stamp != null && stamp.execution().execute(object, selfId, display.session()) == TaskOperation.Refresh.Item;
	}

	/** Hands an edited value to the editable title of a mold; true when the object is to be shown again. */
	static boolean change(Mold mold, Function<String, String> parameters, Object object, AlexandriaDisplay<?> display) {
		Title stamp = mold.stamp(parameters.apply("stamp"), Title.class);
		if (stamp == null || stamp.editable() == null) return false;
		return stamp.editable().onChange(object, parameters.apply("value"), display.session()) == Stamp.Editable.Refresh.Object;
	}
}
