/*
 * Filters elements of a render catalog. filter forwards the bound RenderCatalog, the element and
 * both records to View.deviceCatalogFilter and returns that boolean without change.
 */
package io.mitenix.cesar.graph.natives.projectpanel;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.RenderCatalog;
import io.mitenix.sumus.graph.functions.CatalogFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogFilter, Function {
    private RenderCatalog self;

    @Override
    public boolean filter(Element element, Record ui, Record $) {
        return View.deviceCatalogFilter(self, element, ui, $);
    }

    @Override
    public void self(Layer layer) {
        // The cast matches what selfClass reports; a layer of any other type throws
        // ClassCastException, leaving self unset.
        this.self = (RenderCatalog) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return RenderCatalog.class;
    }
}
