// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogSortingComparator):
// the order of two records in a sorted catalog.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface CatalogSortingComparator {
	int compare(Record record1, Record record2);
}
