/*
 * Computes a string attribute for a given layer by passing the bound Categorization and that layer
 * to Sumus.screenCategorization, returning whatever string it gives.
 */
package io.mitenix.cesar.graph.natives.screencategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_0 implements Attribute, Function {
    private Categorization self;

    @Override
    public String get(Layer node) {
        return Sumus.screenCategorization(self, node);
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Categorization, the class selfClass names; other types throw
        // ClassCastException.
        this.self = (Categorization) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Categorization.class;
    }
}
