// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OperationDownloadSelection):
// a toolbar download of the records a user selected.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;

import java.util.List;

public interface OperationDownloadSelection {
	Resource download(Element context, String option, List<Record> selection);
}
