/*
 * Orders catalog records by handing both records, along with the Catalog.Analysis.Sorting layer
 * held in self, to View.historySorter, and returns its int unchanged as the comparison result.
 */
package io.mitenix.cesar.graph.natives.historycatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogSortingComparator;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Comparator_0 implements CatalogSortingComparator, Function {
    /**
     * Null until self(Layer) assigns it, so a compare call made before that passes null to
     * View.historySorter.
     */
    private Catalog.Analysis.Sorting self;

    @Override
    public int compare(Record record1, Record record2) {
        return View.historySorter(self, record1, record2);
    }

    @Override
    public void self(Layer self) {
        this.self = (Catalog.Analysis.Sorting) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Catalog.Analysis.Sorting.class;
    }
}
