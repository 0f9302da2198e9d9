// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampColor):
// the colour a stamp takes for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface CatalogStampColor {
	String color(Record record);
}
