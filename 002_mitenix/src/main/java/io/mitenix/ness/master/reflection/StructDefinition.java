/*
 * Definition type for struct concepts, with no members of its own.
 */
package io.mitenix.ness.master.reflection;

public interface StructDefinition extends ConceptDefinition<StructDefinition> {
}
