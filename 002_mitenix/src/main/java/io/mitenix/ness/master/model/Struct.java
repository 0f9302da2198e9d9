/*
 * Marks a struct concept whose definition is a StructDefinition instead of a general one.
 */
package io.mitenix.ness.master.model;

import io.mitenix.ness.master.reflection.StructDefinition;

public non-sealed interface Struct extends Concept {
    @Override
    StructDefinition getDefinition();
}
