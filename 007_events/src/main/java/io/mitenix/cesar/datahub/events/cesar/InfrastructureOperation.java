/*
 * Event that records one infrastructure operation as named string fields on its message:
 * operation, user, objectType and objectID, plus a repeated "parameters" field. The getters read
 * fields straight from the message and return null when a key is absent. The setters write to the
 * message directly and return this, so calls can be chained. No state is held outside the message.
 */
package io.mitenix.cesar.datahub.events.cesar;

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

public class InfrastructureOperation extends Event implements Serializable {

	public InfrastructureOperation() {
		super("InfrastructureOperation");
	}

    public InfrastructureOperation(Event event) {
        this(event.toMessage());
    }

    public InfrastructureOperation(Message message) {
		super(message);
	}

    @Override
    public InfrastructureOperation ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public InfrastructureOperation ss(String ss) {
        super.ss(ss);
        return this;
    }

    /**
     * The presence check makes an absent field read as null instead of being fetched.
     */
    public String operation() {
		return !message.contains("operation") ? null : message.get("operation").asString();
	}

	public String user() {
		return !message.contains("user") ? null : message.get("user").asString();
	}

	public String objectType() {
		return !message.contains("objectType") ? null : message.get("objectType").asString();
	}

	public String objectID() {
		return !message.contains("objectID") ? null : message.get("objectID").asString();
	}

	public List<String> parameters() {
		// Each call copies the stored String array into a new list, or returns an empty list when
		// there is none. Edits through that copy write through to the message; edits to an earlier
		// copy are not seen by a later one.
		return new ArrayList<String> ((Collection<? extends String>) (message.contains("parameters") ? Arrays.asList(message.get("parameters").as(String[].class)) : Collections.emptyList())) {
			@Override
			public boolean add(String value) {
				super.add(value);
				// Appends to the message field as well as the local list.
				message.append("parameters", value);
				return true;
			}
			@Override
			public void add(int index, String element) {
				throw new UnsupportedOperationException();
			}
			@Override
			public boolean remove(Object value) {
				// Anything other than a String gives false. For a String, the removal reaches both
				// the list and the message.
				if (!(value instanceof String)) return false;
				super.remove(value);
				message.remove("parameters", value);
				return true;
			}
			@Override
			public String remove(int index) {
				// Delegates to remove(Object) so the message changes too.
				String type = get(index);
				remove(type);
				return type;
			}
			@Override
			public boolean removeIf(Predicate<? super String> filter) {
				// Matches are collected before any removal, so the index scan sees a stable list.
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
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
			@Override
			public void clear() {
				// Clearing removes the whole key, and parameters() then yields an empty list.
				super.clear();
				message.remove("parameters");
			}

		};
	}

	public InfrastructureOperation operation(String operation) {
		if (operation == null)
			message.remove("operation");
		else message.set("operation", operation);
		return this;
	}

	public InfrastructureOperation user(String user) {
		if (user == null)
			message.remove("user");
		else message.set("user", user);
		return this;
	}

	public InfrastructureOperation objectType(String objectType) {
		if (objectType == null)
			message.remove("objectType");
		else message.set("objectType", objectType);
		return this;
	}

	public InfrastructureOperation objectID(String objectID) {
		if (objectID == null)
			message.remove("objectID");
		else message.set("objectID", objectID);
		return this;
	}

	public InfrastructureOperation parameters(List<String> parameters) {
		// Drops the old values, then appends each given value in order.
		message.remove("parameters");
		parameters.forEach(v -> message.append("parameters", v));
		return this;
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}
