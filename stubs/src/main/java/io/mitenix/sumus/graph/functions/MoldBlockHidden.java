// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.MoldBlockHidden):
// whether a block of a mold is hidden for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface MoldBlockHidden {
	boolean hidden(Record record);
}
