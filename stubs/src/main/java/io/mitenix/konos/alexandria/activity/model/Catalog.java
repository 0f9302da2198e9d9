// Stand-in for the activity framework's catalog model (io.mitenix.konos.alexandria.activity.model):
// how a list of objects is loaded, named, shown, arranged and acted on.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.model.catalog.Events;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Arrangement;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Catalog extends Element {
	private final List<AbstractView> views = new ArrayList<>();
	private final List<Arrangement> arrangements = new ArrayList<>();
	private ObjectsLoader objectsLoader;
	private ObjectLoader objectLoader;
	private Function<Object, String> objectIdLoader;
	private Function<Object, String> objectNameLoader;
	private ArrangementFiltererLoader arrangementFiltererLoader;
	private String arrangementHistogramsMode;
	private Events events;
	private Toolbar toolbar;

	public ObjectsLoader objectsLoader() {
		return objectsLoader;
	}

	public Catalog objectsLoader(ObjectsLoader loader) {
		this.objectsLoader = loader;
		return this;
	}

	public ObjectLoader objectLoader() {
		return objectLoader;
	}

	public Catalog objectLoader(ObjectLoader loader) {
		this.objectLoader = loader;
		return this;
	}

	public Function<Object, String> objectIdLoader() {
		return objectIdLoader;
	}

	public Catalog objectIdLoader(Function<Object, String> loader) {
		this.objectIdLoader = loader;
		return this;
	}

	public Function<Object, String> objectNameLoader() {
		return objectNameLoader;
	}

	public Catalog objectNameLoader(Function<Object, String> loader) {
		this.objectNameLoader = loader;
		return this;
	}

	public ArrangementFiltererLoader arrangementFiltererLoader() {
		return arrangementFiltererLoader;
	}

	public Catalog arrangementFiltererLoader(ArrangementFiltererLoader loader) {
		this.arrangementFiltererLoader = loader;
		return this;
	}

	public String arrangementHistogramsMode() {
		return arrangementHistogramsMode;
	}

	public Catalog arrangementHistogramsMode(String mode) {
		this.arrangementHistogramsMode = mode;
		return this;
	}

	public Events events() {
		return events;
	}

	public Catalog events(Events events) {
		this.events = events;
		return this;
	}

	public Toolbar toolbar() {
		return toolbar;
	}

	public Catalog toolbar(Toolbar toolbar) {
		this.toolbar = toolbar;
		return this;
	}

	public Catalog add(AbstractView view) {
		views.add(view);
		return this;
	}

	public Catalog add(Arrangement arrangement) {
		arrangements.add(arrangement);
		return this;
	}

	public List<AbstractView> views() {
		return views;
	}

	public List<Arrangement> arrangements() {
		return arrangements;
	}

	public interface ObjectsLoader {
		List<Object> load(Scope scope, String condition, ActivitySession session);
	}

	public interface ObjectLoader {
		Object load(String id, ActivitySession session);
	}

	public interface ArrangementFilterer {
	}

	public interface ArrangementFiltererLoader {
		ArrangementFilterer load(ActivitySession session);
	}
}
