/*
 * Definition for entity concepts that also reports whether it is abstract.
 */
package io.mitenix.ness.master.reflection;

public interface EntityDefinition extends ConceptDefinition<EntityDefinition> {
    boolean isAbstract();
}
