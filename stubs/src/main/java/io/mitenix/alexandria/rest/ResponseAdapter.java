// Stand-in for the framework's response adapter (io.mitenix.alexandria.rest): a text as is, any
// other object as JSON.
package io.mitenix.alexandria.rest;

import com.google.gson.Gson;

public class ResponseAdapter {
	public static String adapt(Object object) {
		return object instanceof String ? (String) object : new Gson().toJson(object);
	}
}
