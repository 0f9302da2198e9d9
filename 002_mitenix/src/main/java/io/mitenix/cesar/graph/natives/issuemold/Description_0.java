/*
 * Produces a record's text value by passing the held Mold.Block.Description layer and the record
 * to IssueMolds.oldIssueDescription, returning its string unchanged.
 */
package io.mitenix.cesar.graph.natives.issuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_0 implements CatalogStampTextValue, Function {
    private Mold.Block.Description self;

    @Override
    public String value(Record r) {
        return IssueMolds.oldIssueDescription(self, r);
    }

    @Override
    public void self(Layer self) {
        // The cast throws ClassCastException for any layer that is not a Mold.Block.Description,
        // the type selfClass reports, so the two must stay in step.
        this.self = (Mold.Block.Description) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Description.class;
    }

}
