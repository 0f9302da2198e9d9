// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.Calculate): the
// figure a formula gives over the digests of a span.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.datawarehouse.store.Digest;

import java.util.List;

public interface Calculate {
	double calculate(List<Digest> digests);
}
