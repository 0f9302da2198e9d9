// Stand-in for the activity framework's stream helper (io.mitenix.konos.alexandria.activity.utils).
package io.mitenix.konos.alexandria.activity.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
	public static long copy(InputStream input, OutputStream output) throws IOException {
		return input.transferTo(output);
	}
}
