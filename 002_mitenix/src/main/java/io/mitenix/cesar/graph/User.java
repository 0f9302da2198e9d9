/*
 * Carries a user's profile (full name, mail, token, label and a mail-notification flag) and lets
 * callers test for or attach developer, email-contact and bot facets on the same underlying node.
 * The attaching methods add the facet through core$() and then push each argument into it by
 * variable name, so those values land on the new facet rather than in this object's fields.
 * variables$, load$ and set$ translate between these fields and the name-keyed value lists the
 * framework uses.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.bot.BotUser;
import io.mitenix.cesar.graph.developer.DeveloperUser;
import io.mitenix.cesar.graph.emailcontact.EmailContactUser;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class User extends Layer implements Terminal {
	/**
	 * All fields start null or false until loaded or set.
	 */
	protected String fullName;
	protected String mail;
	protected String token;
	protected boolean mailNotifications;
	protected String label;

	public User(Node node) {
		super(node);
	}

	public String fullName() {
		return this.fullName;
	}

	public String mail() {
		return this.mail;
	}

	public String token() {
		return this.token;
	}

	public boolean mailNotifications() {
		return this.mailNotifications;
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

	public String label() {
		return this.label;
	}

	public User label(String value) {
		this.label = value;
		return this;
	}

	/**
	 * The is… methods only query the node; adding a facet goes through the as… overloads that take
	 * arguments.
	 */
	public boolean isDeveloper() {
		return core$().is(DeveloperUser.class);
	}

	public DeveloperUser asDeveloper() {
		return a$(DeveloperUser.class);
	}

	/**
	 * The facet must be added first, because set is called on the new element's own core. Each
	 * argument goes in as a one-element list, for example token "t1" becomes ["t1"].
	 */
	public DeveloperUser asDeveloper(String token, String slackChannel) {
		DeveloperUser newElement = core$().addFacet(DeveloperUser.class);
		newElement.core$().set(newElement, "token", Collections.singletonList(token));
		newElement.core$().set(newElement, "slackChannel", Collections.singletonList(slackChannel));
		return newElement;
	}

	public boolean isEmailContact() {
		return core$().is(EmailContactUser.class);
	}

	public EmailContactUser asEmailContact() {
		return a$(EmailContactUser.class);
	}

	public EmailContactUser asEmailContact(String email) {
		EmailContactUser newElement = core$().addFacet(EmailContactUser.class);
		newElement.core$().set(newElement, "email", Collections.singletonList(email));
		return newElement;
	}

	public boolean isBot() {
		return core$().is(BotUser.class);
	}

	/**
	 * Unlike the other facets, bots have only this adding overload and the isBot check here.
	 */
	public BotUser asBot(String token) {
		BotUser newElement = core$().addFacet(BotUser.class);
		newElement.core$().set(newElement, "token", Collections.singletonList(token));
		return newElement;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Starts from an empty map rather than the parent's, so exactly these five entries are
		// reported, in this order. Each is a mutable one-element list, and a null string stays
		// null inside the list.
		LinkedHashMap<String, List<?>> map = new LinkedHashMap<>();
		map.put("fullName", new ArrayList<>(Collections.singletonList(this.fullName)));
		map.put("mail", new ArrayList<>(Collections.singletonList(this.mail)));
		map.put("token", new ArrayList<>(Collections.singletonList(this.token)));
		map.put("mailNotifications", new ArrayList<>(Collections.singletonList((Boolean) this.mailNotifications)));
		map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// Name matching ignores case. Each branch converts through the matching loader and keeps
		// only the first element, and unknown names change nothing here.
		super.load$(name, values);
		if (name.equalsIgnoreCase("fullName"))
			this.fullName = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("mail"))
			this.mail = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("token"))
			this.token = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("mailNotifications"))
			this.mailNotifications = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("label"))
			this.label = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// String fields accept null as given, but null for mailNotifications throws
		// NullPointerException; its text form (the model's default "true") is read as a boolean.
		if (name.equalsIgnoreCase("fullName"))
			this.fullName = (String)values.get(0);
		else if (name.equalsIgnoreCase("mail"))
			this.mail = (String)values.get(0);
		else if (name.equalsIgnoreCase("token"))
			this.token = (String)values.get(0);
		else if (name.equalsIgnoreCase("mailNotifications"))
			this.mailNotifications = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("label"))
			this.label = (String) values.get(0);
	}

	/**
	 * Views the node's graph as CesarGraph.
	 */
	public CesarGraph graph() {
		return core$().graph().as(CesarGraph.class);
	}
}
