/*
 * The contract LDAPUserService fulfils: users whose identity and contact fields are strings.
 */
package io.mitenix.cesar.box;

import java.util.List;

public interface UserService {
	List<User> users();

	interface User {
		String name();

		String fullName();

		String password();

		String telephone();

		String mail();
	}
}
