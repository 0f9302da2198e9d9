/*
 * Reads English notification texts from the notifications_en_US.properties resource into one
 * shared Properties and fills their {0}-style placeholders with MessageFormat.
 */
package io.mitenix.cesar.countermeasures.notifications;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class MessageProvider {

	private static final String PATH_TO_BUNDLE = "notifications_en_US.properties";
	private static Properties props = new Properties();

	public static String message(String key, String... params) {
		key = key.toLowerCase();
		Properties properties = getProperties();
		// A key with no entry gives an empty string.
		return properties != null && properties.containsKey(key) ? MessageFormat.format((String) properties.get(key), (Object[]) params) : "";
	}

	private static Properties getProperties() {
		try {
			// Loading repeats while the table is empty, so a failed read is retried next call.
			if (props.isEmpty()) {
				try (InputStream in = MessageProvider.class.getResourceAsStream("/" + PATH_TO_BUNDLE)) {
					props.load(in);
				}
			}
			return props;
		} catch (IOException ignored) {
			return props;
		}
	}

}
