// Stand-in for the activity framework's Base64 helper (io.mitenix.konos.alexandria.activity.utils): hands on to java.util.Base64.
package io.mitenix.konos.alexandria.activity.utils;

public class Base64 {
	public static String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
