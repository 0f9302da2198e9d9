// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampTextValue):
// the text a stamp shows for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface CatalogStampTextValue {
	String value(Record record);
}
