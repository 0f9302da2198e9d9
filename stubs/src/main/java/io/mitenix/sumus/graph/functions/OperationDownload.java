// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.OperationDownload):
// a toolbar download of an element.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Element;

public interface OperationDownload {
	Resource download(Element context, String option);
}
