// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.ResourceLoader): the values of a variable read as resource URLs.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
	public static List<URL> load(List<?> values, Layer layer) {
		List<URL> urls = new ArrayList<>();
		for (Object value : values)
			try {
				urls.add(value == null || value instanceof URL ? (URL) value : new URL(value.toString()));
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(e);
			}
		return urls;
	}
}
