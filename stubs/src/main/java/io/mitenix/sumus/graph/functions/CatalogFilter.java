// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogFilter):
// whether a catalog shown inside an element for a container record lists a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

public interface CatalogFilter {
	boolean filter(Element context, Record container, Record record);
}
