// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.RecordSource): the
// records a render shows.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

import java.util.List;

public interface RecordSource {
	List<Record> records();
}
