// Stand-in for the graph framework's translations (io.mitenix.tara.magritte.utils.I18n): the message
// bundles a model registers, read with java.util.ResourceBundle.
package io.mitenix.tara.magritte.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18n {
	private final List<String> bundles = new ArrayList<>();

	public void register(String bundle) {
		if (!bundles.contains(bundle)) bundles.add(bundle);
	}

	public String message(String language, String key) {
		for (String bundle : bundles)
			try {
				ResourceBundle resources = ResourceBundle.getBundle(bundle, Locale.forLanguageTag(language));
				if (resources.containsKey(key)) return resources.getString(key);
			} catch (MissingResourceException ignored) {
			}
		return key;
	}
}
