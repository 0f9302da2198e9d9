// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.CatalogStampTask):
// the task a stamp runs on a record for a user.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.Record;

public interface CatalogStampTask {
	void task(Record record, String username);
}
