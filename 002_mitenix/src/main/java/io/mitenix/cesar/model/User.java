/*
 * Graph layer holding a user's full name, mail address, token and whether mail notifications are
 * on; Perceptible refers to users through its responsibles list. Values arrive through load$,
 * which parses raw values with StringLoader or BooleanLoader, or through set$, which casts values
 * that are already typed. variables$ lists the same four names, so the three hooks must use
 * matching strings.
 */
package io.mitenix.cesar.model;

import java.util.List;

public class User extends io.mitenix.magritte.framework.Layer implements io.mitenix.magritte.framework.tags.Terminal {
	protected String fullName;
	protected String mail;
	protected String token;
	/**
	 * Holds false until load$, set$ or the setter changes it.
	 */
	protected boolean mailNotifications;

	public User(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	public String fullName() {
		return fullName;
	}

	public String mail() {
		return mail;
	}

	public String token() {
		return token;
	}

	public boolean mailNotifications() {
		return mailNotifications;
	}

	public User fullName(String value) {
		this.fullName = value;
		return this;
	}

	public User mail(String value) {
		this.mail = value;
		return this;
	}

	public User token(String value) {
		this.token = value;
		return this;
	}

	public User mailNotifications(boolean value) {
		this.mailNotifications = value;
		return this;
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		// Builds a fresh LinkedHashMap that does not include the parent's entries, keeping the
		// order fullName, mail, token, mailNotifications.
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("fullName", new java.util.ArrayList<>(java.util.Collections.singletonList(fullName)));
		map.put("mail", new java.util.ArrayList<>(java.util.Collections.singletonList(mail)));
		map.put("token", new java.util.ArrayList<>(java.util.Collections.singletonList(token)));
		map.put("mailNotifications", new java.util.ArrayList<>(java.util.Collections.singletonList(mailNotifications)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		// The parent's handling runs first. Unknown names are ignored, and each field keeps only
		// the first loaded value.
		super.load$(name, values);
		if (name.equalsIgnoreCase("fullName"))
			fullName = (String) io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("mail"))
			mail = (String) io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("token"))
			token = (String) io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("mailNotifications"))
			mailNotifications = (boolean) io.mitenix.magritte.framework.loaders.BooleanLoader.load(values, this).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The boolean cast unboxes, so a null value for mailNotifications throws
		// NullPointerException. An empty list throws IndexOutOfBoundsException for any of the four
		// names.
		if (name.equalsIgnoreCase("fullName"))
			fullName = (String) values.get(0);
		else if (name.equalsIgnoreCase("mail"))
			mail = (String) values.get(0);
		else if (name.equalsIgnoreCase("token"))
			token = (String) values.get(0);
		else if (name.equalsIgnoreCase("mailNotifications"))
			mailNotifications = (boolean) values.get(0);
	}

	/**
	 * Views the owning graph as a CesarGraph.
	 */
	public io.mitenix.cesar.model.CesarGraph graph() {
		return (io.mitenix.cesar.model.CesarGraph) core$().graph().as(CesarGraph.class);
	}
}
