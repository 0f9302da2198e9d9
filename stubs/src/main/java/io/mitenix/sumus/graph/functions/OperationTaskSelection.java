// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OperationTaskSelection):
// a toolbar task run on the records a user selected.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

import java.util.List;

public interface OperationTaskSelection {
	void execute(Element context, String option, List<Record> selection, String username);
}
