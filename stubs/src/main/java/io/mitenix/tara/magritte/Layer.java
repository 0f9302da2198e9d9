// Stand-in for the graph framework's layer (io.mitenix.tara.magritte.Layer): the typed view of a
// node for one concept. Generated concept classes override the protected hooks.
package io.mitenix.tara.magritte;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {
	private final Node node;

	public Layer(Node node) {
		this.node = node;
	}

	public Node core$() {
		return node;
	}

	public String name$() {
		return node.name();
	}

	public <T extends Layer> T a$(Class<T> layerClass) {
		return node.as(layerClass);
	}

	public boolean i$(Class<? extends Layer> layerClass) {
		return node.is(layerClass);
	}

	public GraphWrapper graph() {
		return node.graph().wrapper();
	}

	public void save$() {
		node.save();
	}

	public void delete$() {
		node.delete();
	}

	protected Map<String, List<?>> variables$() {
		return new LinkedHashMap<>();
	}

	protected List<Node> componentList$() {
		return new ArrayList<>();
	}

	protected void addNode$(Node node) {
	}

	protected void removeNode$(Node node) {
	}

	protected void load$(String name, List<?> values) {
	}

	protected void set$(String name, List<?> values) {
	}

	protected void sync$(Layer layer) {
	}
}
