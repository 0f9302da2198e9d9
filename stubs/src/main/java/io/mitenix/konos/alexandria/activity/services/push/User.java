// Stand-in for the activity framework's signed-in user (io.mitenix.konos.alexandria.activity.services.push).
package io.mitenix.konos.alexandria.activity.services.push;

public interface User {
	String username();
}
