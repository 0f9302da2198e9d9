/*
 * Supplies constant text: value returns a space followed by an opening parenthesis for every
 * record.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_1 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    /**
     * The result depends on neither the record nor the held layer; a null record still yields "
     * (".
     */
    @Override
    public String value(Record r) {
        return " (";
    }

    @Override
    public void self(Layer self) {
        this.self = (Mold.Block.Title) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }

}
