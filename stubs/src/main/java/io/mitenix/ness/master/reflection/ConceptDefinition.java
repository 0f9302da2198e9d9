// Stand-in for the event store's concept definition (io.mitenix.ness.master.reflection.ConceptDefinition).
package io.mitenix.ness.master.reflection;

public interface ConceptDefinition<D> {
}
