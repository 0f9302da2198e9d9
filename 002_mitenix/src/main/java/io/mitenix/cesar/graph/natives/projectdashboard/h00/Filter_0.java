/*
 * Decides whether a catalog element is kept. filter hands the EmbeddedCatalog block stored in
 * self, the element, the ui record and the record to Molds.oldIssuesCatalogFilter, and returns
 * that boolean unchanged.
 */
package io.mitenix.cesar.graph.natives.projectdashboard.h00;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogFilter, Function {
    private Mold.Block.EmbeddedCatalog self;

    @Override
    public boolean filter(Element element, Record ui, Record record) {
        return Molds.oldIssuesCatalogFilter(self, element, ui, record);
    }

    @Override
    public void self(Layer layer) {
        // The cast is unchecked beyond Java's own, so a layer that is not a
        // Mold.Block.EmbeddedCatalog throws ClassCastException, and self stays null until this
        // runs.
        this.self = (Mold.Block.EmbeddedCatalog) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.EmbeddedCatalog.class;
    }
}
