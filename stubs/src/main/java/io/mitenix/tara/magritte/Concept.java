// Stand-in for the graph framework's concept (io.mitenix.tara.magritte.Concept): the layer class of a
// kind of node and its id. A nested class is named Outer$Inner after its concrete outer concept, so
// AbstractSystem.Deployment is System$Deployment.
package io.mitenix.tara.magritte;

public class Concept {
	private final Graph graph;
	private final Class<? extends Layer> layerClass;

	Concept(Graph graph, Class<? extends Layer> layerClass) {
		this.graph = graph;
		this.layerClass = layerClass;
	}

	public String id() {
		return idOf(layerClass);
	}

	public Class<? extends Layer> layerClass() {
		return layerClass;
	}

	public Node createNode(String name, Node owner) {
		return graph.createNode(layerClass, owner.stash(), name, owner);
	}

	static String idOf(Class<?> type) {
		if (type.getDeclaringClass() == null) return type.getSimpleName();
		return concrete(idOf(type.getDeclaringClass())) + "$" + concrete(type.getSimpleName());
	}

	private static String concrete(String name) {
		return name.startsWith("Abstract") ? name.substring("Abstract".length()) : name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Concept && ((Concept) o).id().equals(id());
	}

	@Override
	public int hashCode() {
		return id().hashCode();
	}

	@Override
	public String toString() {
		return id();
	}
}
