/*
 * Reads people from an LDAP directory over JNDI. It binds with simple authentication as the
 * configured user and searches the whole subtree under the base DN for person entries. Only
 * entries with a non-empty userpassword attribute are kept, each wrapped as a UserService.User
 * that reads its fields from the entry's attributes on each call. A NamingException is logged and
 * yields an empty list. The search results and context are closed whenever they were opened.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LDAPUserService implements UserService {
	private final String url;
	private final String baseDN;
	private final String user;
	private final String password;

	public LDAPUserService(String url, String baseDN, String user, String password) {
		this.url = url;
		this.baseDN = baseDN;
		this.user = user;
		this.password = password;
	}

	@Override
	public List<User> users() {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, url);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, user);
		env.put(Context.SECURITY_CREDENTIALS, password);
		DirContext ctx = null;
		NamingEnumeration results = null;
		List<User> users = new ArrayList<>();
		try {
			ctx = new InitialDirContext(env);
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			results = ctx.search(baseDN, "(objectclass=person)", sc);
			while (results.hasMore()) {
				SearchResult userInfo = (SearchResult) results.next();
				Attributes attributes = userInfo.getAttributes();
				// The password value is cast to byte[], and an entry is kept only when that array
				// holds at least one byte.
				if (attributes.get("userpassword") != null && ((byte[]) attributes.get("userpassword").get()).length > 0)
					users.add(lubricate(attributes));
			}
			// Returning here skips the empty-list return below, but the finally block still closes
			// both resources.
			return users;
		} catch (NamingException e) {
			Logger.error(e.getMessage());
		} finally {
			if (results != null) {
				try {
					results.close();
				} catch (Exception e) {
				}
			}
			if (ctx != null) {
				try {
					ctx.close();
				} catch (Exception e) {
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Optional attributes that are absent, and any NamingException, give an empty string.
	 */
	private User lubricate(Attributes attributes) {
		return new User() {
			@Override
			public String name() {
				try {
					return attributes.get("uid").get().toString();
				} catch (NamingException e) {
					return "";
				}
			}

			@Override
			public String fullName() {
				try {
					return attributes.get("displayname") != null ? attributes.get("displayname").get().toString() : "";
				} catch (NamingException e) {
					return "";
				}
			}

			@Override
			public String password() {
				try {
					String password = new String((byte[]) attributes.get("userpassword").get());
					// Drops everything up to and including the first "}", so "{SCHEME}secret"
					// gives "secret". Text with no "}" comes back whole, since indexOf returns -1
					// and the substring starts at 0.
					return password.substring(password.indexOf("}") + 1);
				} catch (NamingException e) {
					return "";
				}
			}

			@Override
			public String telephone() {
				try {
					return attributes.get("telephonenumber") != null ? attributes.get("telephonenumber").get().toString() : "";
				} catch (NamingException e) {
					return "";
				}
			}

			@Override
			public String mail() {
				try {
					return attributes.get("mail") != null ? attributes.get("mail").get().toString() : "";
				} catch (NamingException e) {
					return "";
				}
			}
		};
	}

}
