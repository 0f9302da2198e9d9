/*
 * Builds the external path for an item by handing the item and the bound OpenDialog layer to
 * View.issueDialog, and returns that result unchanged; self must run before path, which passes the
 * stored field on.
 */
package io.mitenix.cesar.graph.natives.feederissuescatalog;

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
        // Any layer that is not an OpenDialog, the type selfClass reports, fails here with
        // ClassCastException.
        this.self = (OnClickRecord.OpenDialog) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return OnClickRecord.OpenDialog.class;
    }
}
