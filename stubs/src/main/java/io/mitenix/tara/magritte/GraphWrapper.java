// Stand-in for the graph framework's wrapper (io.mitenix.tara.magritte.GraphWrapper): a typed view
// of a graph, told of every node added to or removed from it.
package io.mitenix.tara.magritte;

public abstract class GraphWrapper {

	public abstract void update();

	public abstract Graph core$();

	protected abstract void addNode$(Node node);

	protected abstract void removeNode$(Node node);
}
