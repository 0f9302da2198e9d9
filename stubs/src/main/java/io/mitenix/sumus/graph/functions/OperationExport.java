// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OperationExport):
// a toolbar export of an element between two instants.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;

import java.time.Instant;

public interface OperationExport {
	Resource export(Element context, Instant from, Instant to);
}
