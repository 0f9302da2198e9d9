// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.Converter): an
// amount in a unit of a metric.
package io.mitenix.sumus.graph.functions;

public interface Converter {
	double convert(double amount);
}
