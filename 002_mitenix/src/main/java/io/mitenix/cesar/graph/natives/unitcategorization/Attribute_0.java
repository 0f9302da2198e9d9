/*
 * Supplies a categorization attribute for a layer, giving "Device" when the layer's core is a
 * Device and "Server" otherwise. The self hook stores the Categorization it is bound to, and get
 * does not read that field.
 */
package io.mitenix.cesar.graph.natives.unitcategorization;

import io.mitenix.cesar.graph.Device;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_0 implements Attribute, Function {

    private Categorization self;

    public String get(Layer item) {
        return item.core$().is(Device.class) ? "Device" : "Server";
    }

    @Override
    public void self(Layer context) {
        self = ((Categorization) context);
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Categorization.class;
    }
}
