// Stand-in for the graph framework's tag (io.mitenix.tara.magritte.tags.Terminal): marks a concept
// instantiated in the graph rather than in the model.
package io.mitenix.tara.magritte.tags;

public interface Terminal {
}
