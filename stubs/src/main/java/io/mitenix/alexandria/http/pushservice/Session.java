// Stand-in for the framework's push session (io.mitenix.alexandria.http.pushservice): the HTTP
// session a request belongs to.
package io.mitenix.alexandria.http.pushservice;

public class Session {
	private final String id;

	public Session(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
