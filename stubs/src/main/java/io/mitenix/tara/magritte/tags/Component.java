// Stand-in for the graph framework's tag (io.mitenix.tara.magritte.tags.Component): marks a concept
// whose nodes live inside another node.
package io.mitenix.tara.magritte.tags;

public interface Component {
}
