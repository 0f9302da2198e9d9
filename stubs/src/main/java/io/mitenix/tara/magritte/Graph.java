// Stand-in for the graph framework's graph (io.mitenix.tara.magritte.Graph): the nodes in memory, the
// typed wrappers told of each node added or removed, and the stashes saved to and loaded from a
// shared store, which reads a stash from its file (see Store) the first time it is loaded or a root
// is created in it. A stash with no saved nodes and a classpath resource <stash>.stash is a model
// definition: a properties file whose "<stash>#<name> = <layer class>" lines are the nodes the model
// holds (created when absent, with "<stash>#<name>.<variable> = <value>" values), and whose
// "<Concept>.<slot> = <native class>" lines bind the function slots of each node of that concept;
// loading it also loads the stashes saved at the top of the store's directory (such as Users).
package io.mitenix.tara.magritte;

import io.mitenix.tara.magritte.utils.I18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

public class Graph implements Cloneable {
	private final Store store;
	private final Map<String, Node> nodes;
	private final Map<String, String> functions;
	private final I18n i18n;
	private final Map<Class<?>, GraphWrapper> wrappers = new LinkedHashMap<>();

	public Graph(Store store) {
		this(store, new LinkedHashMap<>(), new LinkedHashMap<>(), new I18n());
	}

	private Graph(Store store, Map<String, Node> nodes, Map<String, String> functions, I18n i18n) {
		this.store = store;
		this.nodes = nodes;
		this.functions = functions;
		this.i18n = i18n;
	}

	public Store store() {
		return store;
	}

	public I18n i18n() {
		return i18n;
	}

	public URL loadResource(String path) {
		return Graph.class.getResource(path.startsWith("/") ? path : "/" + path);
	}

	public synchronized <T extends GraphWrapper> T as(Class<T> wrapperClass) {
		if (!wrappers.containsKey(wrapperClass)) {
			GraphWrapper wrapper = newInstance(wrapperClass, new Class[]{Graph.class}, this);
			wrappers.put(wrapperClass, wrapper);
			wrapper.update();
		}
		return wrapperClass.cast(wrappers.get(wrapperClass));
	}

	GraphWrapper wrapper() {
		return wrappers.isEmpty() ? null : wrappers.values().iterator().next();
	}

	/**
	 * Another graph on the same store, holding the same nodes and function bindings. What it creates,
	 * loads or deletes from then on is its own; each wrapper is copied through its (Graph, wrapper)
	 * constructor when it has one.
	 */
	@Override
	public synchronized Graph clone() {
		Graph clone = new Graph(store, new LinkedHashMap<>(nodes), functions, i18n);
		wrappers.forEach((type, wrapper) -> clone.wrappers.put(type, clone.copy(type, wrapper)));
		return clone;
	}

	private GraphWrapper copy(Class<?> type, GraphWrapper wrapper) {
		try {
			return (GraphWrapper) type.getConstructor(Graph.class, type).newInstance(this, wrapper);
		} catch (NoSuchMethodException e) {
			GraphWrapper copy = (GraphWrapper) newInstance(type, new Class[]{Graph.class}, this);
			copy.update();
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Concept concept(Class<? extends Layer> layerClass) {
		return new Concept(this, layerClass);
	}

	public synchronized List<Node> rootList() {
		return nodes.values().stream().filter(n -> n.owner() == null && !n.deleted).collect(Collectors.toList());
	}

	public <T extends Layer> T createRoot(Class<T> layerClass, String stash, String name) {
		return createNode(layerClass, stash, name, null).as(layerClass);
	}

	synchronized Node createNode(Class<? extends Layer> layerClass, String stash, String name, Node owner) {
		if (owner == null && store.stash(stash) == null) read(stash);
		String nodeName = name != null ? name : UUID.randomUUID().toString();
		Node node = new Node(this, owner == null ? stash + "#" + nodeName : owner.id() + "." + nodeName, nodeName, owner);
		addLayer(node, layerClass);
		register(node);
		return node;
	}

	synchronized <T extends Layer> T addLayer(Node node, Class<T> layerClass) {
		Class<? extends Layer> metaType = metaTypeOf(layerClass);
		if (metaType != null && !node.is(metaType)) addLayer(node, metaType);
		T layer = newInstance(layerClass, new Class[]{Node.class}, node);
		node.layers.forEach(l -> {
			l.sync$(layer);
			layer.sync$(l);
		});
		node.layers.add(layer);
		bind(layer);
		return layer;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Layer> metaTypeOf(Class<?> layerClass) {
		for (Class<?> c = layerClass; c != null && c != Layer.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (field.getName().equals("_metaType")) return (Class<? extends Layer>) field.getType();
		return null;
	}

	private void bind(Layer layer) {
		List<String> bound = new ArrayList<>();
		for (Class<?> c = layer.getClass(); c != Layer.class; c = c.getSuperclass())
			for (Map.Entry<String, String> function : functions.entrySet()) {
				String slot = function.getKey().substring(function.getKey().indexOf('.') + 1);
				if (function.getKey().startsWith(Concept.idOf(c) + ".") && !bound.contains(slot)) {
					layer.core$().set(layer, slot, Collections.singletonList(function.getValue()));
					bound.add(slot);
				}
			}
	}

	private void register(Node node) {
		nodes.put(node.id(), node);
		if (node.owner() != null) {
			node.owner().components.add(node);
			node.owner().layers.forEach(l -> l.addNode$(node));
		}
		wrappers.values().forEach(w -> w.addNode$(node));
	}

	/**
	 * Deleted for every graph that shares the node: no graph saves or loads it again.
	 */
	synchronized void delete(Node node) {
		remove(node);
		store.remove(node);
	}

	private void remove(Node node) {
		new ArrayList<>(node.components).forEach(this::remove);
		node.deleted = true;
		nodes.remove(node.id());
		if (node.owner() != null) {
			node.owner().components.remove(node);
			node.owner().layers.forEach(l -> l.removeNode$(node));
		}
		wrappers.values().forEach(w -> w.removeNode$(node));
	}

	public Node load(String id) {
		return load(id, true);
	}

	/**
	 * The node of that id, its stash loaded from the store when this graph lacks it; null when
	 * absent, which is logged unless log is false.
	 */
	public synchronized Node load(String id, boolean log) {
		if (!nodes.containsKey(id) && id.contains("#")) loadStashes(id.substring(0, id.indexOf('#')));
		if (!nodes.containsKey(id) && log) io.mitenix.alexandria.logger.Logger.warn("Node not found: " + id);
		return nodes.get(id);
	}

	/**
	 * A stash is named as the graph names it or by its file's path under the store (with .stash).
	 */
	public synchronized Graph loadStashes(String... stashes) {
		for (String stash : stashes) {
			if (stash.endsWith(".stash")) stash = stash.substring(0, stash.length() - ".stash".length());
			loadSaved(stash);
			define(stash);
		}
		return this;
	}

	private void loadSaved(String stash) {
		List<Node> saved = store.stash(stash);
		if (saved != null) saved.forEach(this::loadNode);
		else read(stash);
	}

	/**
	 * Builds the nodes of the stash's file: first each node with its layers, then their variables
	 * (a reference loads its stash when needed), then each is told to its owner and the wrappers.
	 */
	private void read(String stash) {
		List<String> lines = store.open(stash);
		if (lines == null) return;
		Map<String, Node> read = new LinkedHashMap<>();
		List<Runnable> variables = new ArrayList<>();
		Node node = null;
		Layer layer = null;
		for (String line : lines) {
			String[] item = line.split("\t", 3);
			if (item[0].equals("node")) {
				Node owner = item.length > 2 ? read.get(item[2]) : null;
				node = new Node(this, item[1], owner == null ? item[1].substring(item[1].indexOf('#') + 1) : item[1].substring(owner.id().length() + 1), owner);
				read.put(node.id(), node);
				nodes.put(node.id(), node);
			} else if (item[0].equals("layer")) {
				Class<? extends Layer> layerClass = layerClass(item[1]);
				layer = node.is(layerClass) ? node.as(layerClass) : addLayer(node, layerClass);
			} else if (item[0].equals("var")) {
				Node target = node;
				Layer values = layer;
				variables.add(() -> target.load(values, item[1], Store.values(item[2])));
			}
		}
		variables.forEach(Runnable::run);
		read.values().forEach(n -> {
			register(n);
			if (n.owner() == null) store.keep(n);
		});
	}

	private void loadNode(Node node) {
		if (node.deleted || nodes.containsKey(node.id())) return;
		nodes.put(node.id(), node);
		wrappers.values().forEach(w -> w.addNode$(node));
		node.componentList().forEach(this::loadNode);
	}

	private void define(String stash) {
		URL resource = loadResource(stash + ".stash");
		if (resource == null) return;
		Properties definition = new Properties();
		try (InputStream stream = resource.openStream()) {
			definition.load(stream);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		definition.stringPropertyNames().stream().filter(k -> !k.contains("#")).forEach(k -> functions.put(k, definition.getProperty(k).trim()));
		store.topStashes().forEach(this::loadSaved);
		for (String id : definition.stringPropertyNames()) {
			if (!id.contains("#") || id.indexOf('.', id.indexOf('#')) > 0) continue;
			loadSaved(id.substring(0, id.indexOf('#')));
			if (nodes.containsKey(id)) continue;
			Class<? extends Layer> layerClass = layerClass(definition.getProperty(id));
			Node node = createNode(layerClass, id.substring(0, id.indexOf('#')), id.substring(id.indexOf('#') + 1), null);
			definition.stringPropertyNames().stream().filter(k -> k.startsWith(id + ".")).forEach(k ->
					node.load(node.as(layerClass), k.substring(id.length() + 1), Collections.singletonList(definition.getProperty(k).trim())));
			node.save();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Layer> layerClass(String name) {
		try {
			return (Class<? extends Layer>) Class.forName(name.trim());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No concept class " + name, e);
		}
	}

	public synchronized void save() {
		rootList().forEach(store::save);
	}

	public synchronized void save(String... stashes) {
		for (String stash : stashes)
			rootList().stream().filter(n -> n.stash().equals(stash)).forEach(store::save);
	}

	void save(Node node) {
		Node root = node;
		while (root.owner() != null) root = root.owner();
		if (!root.deleted) store.save(root);
	}

	public URL save(URL url, String destination, URL old, Node node) {
		try (InputStream stream = url.openStream()) {
			return save(stream, destination, old, node);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public URL save(InputStream stream, String destination, URL old, Node node) {
		return store.writeResource(stream, destination, old);
	}

	static <T> T newInstance(Class<T> type, Class<?>[] parameters, Object... arguments) {
		try {
			return type.getConstructor(parameters).newInstance(arguments);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
