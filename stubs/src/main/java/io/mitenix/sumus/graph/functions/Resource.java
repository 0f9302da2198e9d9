// Stand-in for the analytics framework's resource (io.mitenix.sumus.graph.functions.Resource): a file
// a download or export hands the user, its name and its content.
package io.mitenix.sumus.graph.functions;

import java.io.InputStream;

public interface Resource {
	String label();

	InputStream content();
}
