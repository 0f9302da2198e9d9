// Stand-in for the activity framework's asset loader (io.mitenix.konos.alexandria.activity): the URL
// of an asset by name, null when there is none.
package io.mitenix.konos.alexandria.activity;

import java.net.URL;

public interface AssetResourceLoader {
	URL load(String name);
}
