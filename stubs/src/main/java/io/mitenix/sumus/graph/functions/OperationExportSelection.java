// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OperationExportSelection):
// a toolbar export of the records a user selected between two instants.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

import java.time.Instant;
import java.util.List;

public interface OperationExportSelection {
	Resource export(Element context, Instant from, Instant to, List<Record> selection);
}
