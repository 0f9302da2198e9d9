// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.StampSaveEvent):
// keeps the value a user typed in an editable stamp, and tells what to refresh.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface StampSaveEvent {
	enum Refresh {None, Object}

	Refresh save(Record record, String value, String username);
}
