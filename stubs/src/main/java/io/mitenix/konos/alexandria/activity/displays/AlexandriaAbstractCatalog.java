// Stand-in for the activity framework's catalog display (io.mitenix.konos.alexandria.activity.displays):
// lists the objects of its catalog for the object it is shown for (message "render": the rows
// drawn with the mold of the current view, the views, tasks and groupings). Requests: "openItem"
// (value=<id>: the panel or dialog of the click event, else the row again as "openItem"),
// "selectView" (value), "search" (value), "group" (value=<grouping>: the count of each group),
// "task" (value=<task name or title>, selection=<ids,..>) and the tasks and edits of a row's stamps
// ("execute"/"change", item=<id>, stamp, value).
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Item;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Grouping;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Sorting;
import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;
import io.mitenix.konos.alexandria.activity.model.catalog.views.CatalogView;
import io.mitenix.konos.alexandria.activity.model.catalog.views.DisplayView;
import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AlexandriaAbstractCatalog<E extends Catalog, N extends AlexandriaCatalogNotifier> extends AlexandriaElementDisplay<E, N> {
	private Predicate<Object> filter = o -> true;
	private Object target;
	private int maxItems;
	private List<String> views;
	private String view;
	private String condition;
	private AlexandriaDisplay<?> opened;

	public AlexandriaAbstractCatalog(Object box) {
		super(box);
	}

	/** The object the catalog is shown for (its scope's target). */
	public void target(Object target) {
		this.target = target;
	}

	public void filter(Predicate<Object> filter) {
		this.filter = filter;
	}

	public void maxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public void views(List<String> views) {
		this.views = views;
	}

	@Override
	protected void init() {
		List<Object> objects = objects();
		CatalogView view = currentView();
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("label", element().label());
		value.put("views", element().views().stream().map(AbstractView::label).collect(Collectors.toList()));
		if (element().toolbar() != null) value.put("tasks", element().toolbar().tasks().stream().map(TaskSelection::title).collect(Collectors.toList()));
		value.put("groupings", element().arrangements().stream().filter(a -> a instanceof Grouping).map(Arrangement::label).collect(Collectors.toList()));
		value.put("count", objects.size());
		if (objects.isEmpty() && view != null) value.put("message", view.noRecordsMessage());
		value.put("items", objects.stream().limit(maxItems > 0 ? maxItems : objects.size()).map(this::row).collect(Collectors.toList()));
		notifier.putToDisplay("render", "value", value);
	}

	/** The objects of the catalog, filtered and sorted as shown. */
	public List<Object> objects() {
		List<Object> objects = element().objectsLoader().load(new Scope().target(target), condition, session());
		List<Object> result = objects.stream().filter(Objects::nonNull).filter(filter).collect(Collectors.toList());
		element().arrangements().stream().filter(a -> a instanceof Sorting).findFirst().ifPresent(s -> result.sort(((Sorting) s).comparator()));
		return result;
	}

	/** Shows the item again when the catalog lists it. */
	public void refresh(Item item) {
		if (objects().contains(item.object())) notifier.putToDisplay("refreshItem", "value", row(item.object()));
	}

	public AlexandriaDisplay<?> openItem(String id) {
		Object object = element().objectLoader().load(id, session());
		if (object == null) return null;
		remove(opened);
		opened = null;
		OnClickRecord click = element().events() == null ? null : element().events().onClickRecord();
		if (click != null && click.openPanel() != null) {
			AlexandriaElementDisplay<?, ?> panel = click.openPanel().panel().display();
			panel.item(item(object));
			return opened = add(panel);
		}
		if (click != null && click.openDialog() != null) {
			AlexandriaDialog dialog = click.openDialog().dialogBuilder().build(object, session());
			dialog.prepare();
			return opened = add(dialog);
		}
		notifier.putToDisplay("openItem", "value", row(object));
		return null;
	}

	public AlexandriaDisplay<?> selectView(String key) {
		AbstractView view = element().views().stream().filter(v -> v.is(key)).findFirst().orElse(null);
		if (view instanceof CatalogView) {
			this.view = view.name();
			refresh();
		}
		if (!(view instanceof DisplayView)) return null;
		DisplayView displayView = (DisplayView) view;
		remove(opened);
		opened = displayView.displayLoader().load(element(), loading -> notifier.putToDisplay("loading", "value", loading), instant -> refresh(), session());
		if (displayView.scopeManager() != null) displayView.scopeManager().manage(opened, new Scope().target(target));
		return add(opened);
	}

	@Override
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("openItem")) openItem(parameters.apply("value"));
		else if (operation.equals("selectView")) selectView(parameters.apply("value"));
		else if (operation.equals("search")) search(parameters.apply("value"));
		else if (operation.equals("group")) group(parameters.apply("value"));
		else if (operation.equals("task")) task(parameters.apply("value"), parameters.apply("selection"), parameters.apply("option"));
		else if (operation.equals("execute") || operation.equals("change")) rowRequest(operation, parameters);
		else super.request(operation, parameters);
	}

	private void search(String condition) {
		this.condition = condition;
		refresh();
	}

	private void task(String key, String selection, String option) {
		TaskSelection task = element().toolbar().tasks().stream().filter(t -> key.equals(t.name()) || key.equals(t.title())).findFirst().orElse(null);
		if (task == null) return;
		List<Object> objects = selection == null ? List.of() : Arrays.stream(selection.split(",")).map(id -> element().objectLoader().load(id.trim(), session())).filter(Objects::nonNull).collect(Collectors.toList());
		if (task.execute().execute(element(), option, objects, session()) == TaskSelection.Refresh.Catalog) refresh();
	}

	private void rowRequest(String operation, Function<String, String> parameters) {
		Object object = element().objectLoader().load(parameters.apply("item"), session());
		CatalogView view = currentView();
		if (object == null || view == null) return;
		boolean show = operation.equals("execute") ? AlexandriaMold.execute(view.mold(), parameters, object, id(), this) : AlexandriaMold.change(view.mold(), parameters, object, this);
		if (show) notifier.putToDisplay("refreshItem", "value", row(object));
	}

	private CatalogView currentView() {
		List<CatalogView> candidates = element().views().stream().filter(v -> v instanceof CatalogView).map(v -> (CatalogView) v).collect(Collectors.toList());
		return candidates.stream().filter(v -> v.is(view) || (view == null && views != null && views.contains(v.name()))).findFirst().orElse(candidates.isEmpty() ? null : candidates.get(0));
	}

	private Item item(Object object) {
		return new Item().id(element().objectIdLoader().apply(object)).name(element().objectNameLoader().apply(object)).object(object);
	}

	private Map<String, Object> row(Object object) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("id", element().objectIdLoader().apply(object));
		result.put("name", element().objectNameLoader().apply(object));
		CatalogView view = currentView();
		if (view != null) result.put("blocks", view.mold().render(object, session(), null));
		return result;
	}

	/** Shows how many of the listed objects each group of a grouping holds (message "groups"). */
	private void group(String key) {
		Grouping grouping = (Grouping) element().arrangements().stream().filter(a -> a instanceof Grouping && (key.equals(a.name()) || key.equals(a.label()))).findFirst().orElse(null);
		if (grouping == null) return;
		notifier.putToDisplay("groups", "value", grouping.groups().groups(objects(), session()).stream().collect(Collectors.toMap(g -> g.label(), g -> g.objects().size(), (a, b) -> a, LinkedHashMap::new)));
	}
}
