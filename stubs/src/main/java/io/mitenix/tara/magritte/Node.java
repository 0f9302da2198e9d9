// Stand-in for the graph framework's node (io.mitenix.tara.magritte.Node): one element of the graph,
// with id "stash#name", its owner and components, and one layer per concept or facet it has.
package io.mitenix.tara.magritte;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Node {
	private final Graph graph;
	private final String id;
	private final String name;
	private final Node owner;
	final List<Layer> layers = new ArrayList<>();
	final List<Node> components = new ArrayList<>();
	boolean deleted;

	Node(Graph graph, String id, String name, Node owner) {
		this.graph = graph;
		this.id = id;
		this.name = name;
		this.owner = owner;
	}

	public String id() {
		return id;
	}

	public String name() {
		return name;
	}

	public String stash() {
		return id.substring(0, id.indexOf('#'));
	}

	public Graph graph() {
		return graph;
	}

	public Node owner() {
		return owner;
	}

	public <T extends Layer> T ownerAs(Class<T> layerClass) {
		for (Node node = owner; node != null; node = node.owner)
			if (node.is(layerClass)) return node.as(layerClass);
		return null;
	}

	public List<Node> componentList() {
		return new ArrayList<>(components);
	}

	public <T extends Layer> T as(Class<T> layerClass) {
		for (Layer layer : layers)
			if (layerClass.isInstance(layer)) return layerClass.cast(layer);
		return null;
	}

	public boolean is(Class<? extends Layer> layerClass) {
		return as(layerClass) != null;
	}

	public boolean is(String conceptId) {
		return conceptList().stream().anyMatch(c -> c.id().equals(conceptId));
	}

	public List<Concept> conceptList() {
		List<Concept> concepts = new ArrayList<>();
		for (Layer layer : layers)
			for (Class<?> c = layer.getClass(); c != Layer.class && c != Object.class; c = c.getSuperclass()) {
				@SuppressWarnings("unchecked") Concept concept = new Concept(graph, (Class<? extends Layer>) c);
				if (!concepts.contains(concept)) concepts.add(concept);
			}
		return concepts;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> variables = new LinkedHashMap<>();
		layers.forEach(l -> variables.putAll(l.variables$()));
		return variables;
	}

	public void set(Layer layer, String name, List<?> values) {
		layer.set$(name, values);
	}

	public void load(Layer layer, String name, List<?> values) {
		layer.load$(name, values);
	}

	public <T extends Layer> T addFacet(Class<T> layerClass) {
		if (is(layerClass)) return as(layerClass);
		return graph.addLayer(this, layerClass);
	}

	public void removeFacet(Class<? extends Layer> layerClass) {
		layers.removeIf(layerClass::isInstance);
	}

	public void save() {
		graph.save(this);
	}

	public void delete() {
		graph.delete(this);
	}

	@Override
	public String toString() {
		return id;
	}
}
