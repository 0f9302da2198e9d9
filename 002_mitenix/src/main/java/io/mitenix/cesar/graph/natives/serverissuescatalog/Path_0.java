/*
 * Builds the external path for an item. path passes the bound OpenDialog action and the item
 * string to View.issueDialog and returns its result as the path.
 */
package io.mitenix.cesar.graph.natives.serverissuescatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.OnClickRecord;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Path_0 implements ItemExternalPath, Function {
    private OnClickRecord.OpenDialog self;

    @Override
    public String path(String item) {
        return View.issueDialog(self, item);
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to OnClickRecord.OpenDialog, matching selfClass; other types throw
        // ClassCastException.
        this.self = (OnClickRecord.OpenDialog) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return OnClickRecord.OpenDialog.class;
    }
}
