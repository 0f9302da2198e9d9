/*
 * Typed view of an operation event. It holds operation, user, objectType and objectID as optional
 * strings and parameters as a repeated key on the Event's message. parameters() hands back a list
 * whose add and remove calls also write through to the message, while parameters(List) replaces
 * the whole key. ProcessOperation extends this class and reuses all of its fields.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@SuppressWarnings("all")
public class InfrastructureOperation extends Event implements Serializable {

	public InfrastructureOperation() {
		super("InfrastructureOperation");
	}

	public InfrastructureOperation(Event event) {
		this(event.toMessage());
	}

	public InfrastructureOperation(Message m) {
		super(m);
	}

	public InfrastructureOperation ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public InfrastructureOperation ss(String value) {
		super.ss(value);
		return this;
	}

	public String operation() {
		return !this.message.contains("operation") ? null : this.message.get("operation").asString();
	}

	public String user() {
		return !this.message.contains("user") ? null : this.message.get("user").asString();
	}

	public String objectType() {
		return !this.message.contains("objectType") ? null : this.message.get("objectType").asString();
	}

	public String objectID() {
		return !this.message.contains("objectID") ? null : this.message.get("objectID").asString();
	}

	/**
	 * Each call copies the message into a new ArrayList, and adds or removes made through that
	 * list are mirrored with append or the two-argument remove. Changes made elsewhere do not show
	 * up in a list obtained earlier.
	 */
	public List<String> parameters() {
		return new ArrayList<String>(this.message.contains("parameters") ? Arrays.asList(this.message.get("parameters").as(String[].class)) : Collections.emptyList()){
			@Override
			public boolean add(String object) {
				super.add(object);
				InfrastructureOperation.this.message.append("parameters", object);
				return true;
			}

			@Override
			public void add(int index, String element) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean remove(Object object) {
				// A non-String argument returns false and changes nothing, while a String returns
				// true even if it was not present.
				if (!(object instanceof String)) return false;
				super.remove(object);
				InfrastructureOperation.this.message.remove("parameters", object);
				return true;
			}

			@Override
			public String remove(int index) {
				// Reads the element first, so a bad index throws before anything changes, then
				// removes it by value. For ["a","b","a"], remove(2) drops the first "a" from the
				// list.
				final String type = this.get(index);
				remove(type);
				return type;
			}

			@Override
			public boolean removeIf(Predicate<? super String> filter) {
				// Collects the matching values before removing any of them, so no element is
				// removed while the indices are being walked.
				return removeAll(IntStream.range(0, this.size()).filter(i->filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
			}

			@Override
			public boolean removeAll(Collection<?> c) {
				c.forEach(this::remove);
				return true;
			}

			@Override
			public boolean addAll(Collection<? extends String> c) {
				c.forEach(this::add);
				return true;
			}

			@Override
			public boolean addAll(int index, Collection<? extends String> c) {
				throw new UnsupportedOperationException();
			}

		};
	}

	public InfrastructureOperation operation(String value) {
		if (value == null) this.message.remove("operation");
		else this.message.set("operation", value);
		return this;
	}

	public InfrastructureOperation user(String value) {
		if (value == null) this.message.remove("user");
		else this.message.set("user", value);
		return this;
	}

	public InfrastructureOperation objectType(String value) {
		if (value == null) this.message.remove("objectType");
		else this.message.set("objectType", value);
		return this;
	}

	public InfrastructureOperation objectID(String value) {
		if (value == null) this.message.remove("objectID");
		else this.message.set("objectID", value);
		return this;
	}

	public InfrastructureOperation parameters(List<String> value) {
		// Clears the key and then appends each element in order; a null list throws from forEach
		// after the key is already gone.
		this.message.remove("parameters");
		value.forEach(v -> this.message.append("parameters", v));
		return this;
	}

}
