// Stand-in for the event store's concept (io.mitenix.ness.master.model.Concept): what a datamart holds, with
// its definition.
package io.mitenix.ness.master.model;

import io.mitenix.ness.master.reflection.ConceptDefinition;

public sealed interface Concept permits Struct {
	ConceptDefinition<?> getDefinition();
}
