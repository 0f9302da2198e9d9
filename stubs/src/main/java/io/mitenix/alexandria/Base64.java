// Stand-in for the framework's Base64 helper (io.mitenix.alexandria.Base64): hands on to java.util.Base64.
package io.mitenix.alexandria;

public class Base64 {
	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
