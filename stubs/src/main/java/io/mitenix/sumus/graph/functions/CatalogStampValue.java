// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampValue):
// the value a row stamp shows for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface CatalogStampValue {
	Object value(Record record);
}
