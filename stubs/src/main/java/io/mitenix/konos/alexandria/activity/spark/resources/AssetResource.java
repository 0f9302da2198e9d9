// Stand-in for the activity framework's asset resource (io.mitenix.konos.alexandria.activity.spark.resources):
// streams the asset :name from its loader, 404 when there is none.
package io.mitenix.konos.alexandria.activity.spark.resources;

import io.mitenix.konos.alexandria.activity.AssetResourceLoader;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;
import io.mitenix.konos.alexandria.exceptions.Unknown;

import java.io.IOException;
import java.net.URL;

public class AssetResource {
	private final AssetResourceLoader loader;
	private final ActivitySparkManager manager;

	public AssetResource(AssetResourceLoader loader, ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		this.loader = loader;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		URL asset = loader.load(manager.fromPath("name"));
		if (asset == null) {
			manager.notFound();
			return;
		}
		try {
			manager.write(asset);
		} catch (IOException e) {
			throw new Unknown(e.getMessage());
		}
	}
}
