/*
 * Keeps the box but resolves nothing: load returns null for any asset.
 */
package io.mitenix.cesar.box;

import java.net.URL;

public class AssetResourceLoader {

	private final CesarBox box;

	public AssetResourceLoader(CesarBox box) {
		this.box = box;
	}

	public URL load(String asset) {
		return null;
	}
}
