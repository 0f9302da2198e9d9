// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OptionsLabel): the
// label of a record among the options of an element.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

public interface OptionsLabel {
	String label(Element context, Record record);
}
