// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampPictureValue):
// the pictures a stamp shows for a record.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

import java.net.URL;
import java.util.List;

public interface CatalogStampPictureValue {
	List<URL> pictures(Record record);
}
