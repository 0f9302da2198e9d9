// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampResourceValue):
// the resource (an image) a stamp shows for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

import java.net.URL;

public interface CatalogStampResourceValue {
	URL value(Record record);
}
