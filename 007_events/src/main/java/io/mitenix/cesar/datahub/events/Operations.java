/*
 * Wraps an event message holding repeated "Operation" components and presents them as Operation
 * objects. operationList() builds a list view from those components once and caches it. Its add
 * and remove calls change both the list and the message, so edits made through that view keep the
 * two in step. Each Operation wraps its own component Message and reads and writes named fields on
 * it.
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

public class Operations extends Event implements Serializable {

	/**
	 * Null until operationList() first runs; every later call and the setter then reuse this same
	 * view.
	 */
	private List<Operation> operationList = null;

	public Operations() {
		super("Operations");
	}

    public Operations(Event event) {
        this(event.toMessage());
    }

    public Operations(Message message) {
		super(message);
	}

    @Override
    public Operations ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public Operations ss(String ss) {
        super.ss(ss);
        return this;
    }

    public List<Operation> operationList() {
		if (operationList != null) return operationList;
		// Seeds one Operation per existing component, then overrides the mutators so each change
		// is mirrored into message; indexed inserts throw UnsupportedOperationException.
		return operationList = new ArrayList<Operation> ((Collection<? extends Operation>) (message.components("Operation").stream().map(c -> new Operation(c)).collect(Collectors.toList()))) {
			@Override
			public boolean add(Operation element) {
				super.add(element);
				// Mirrors the addition into the event by adding the operation's component message.
				message.add(element.toMessage());
				return true;
			}
			@Override
			public void add(int index, Operation element) {
				throw new UnsupportedOperationException();
			}
			@Override
			public boolean remove(Object o) {
				// Arguments that are not an Operation give false; any other argument leaves both
				// the list and the message.
				if (!(o instanceof Operation)) return false;
				super.remove(o);
				message.remove(((Operation)o).toMessage());
				return true;
			}
			@Override
			public Operation remove(int index) {
				// Routes through remove(Object) so the message is updated as well.
				Operation type = get(index);
				remove(type);
				return type;
			}
			@Override
			public boolean removeIf(Predicate<? super Operation> filter) {
				// Gathers matches first and removes them afterwards, so indices are not shifted
				// during the scan: for [a, b, c] with a filter matching b, only b is collected and
				// then removed.
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
			}
			@Override
			public boolean removeAll(Collection<?> c) {
				// Goes through remove(Object) for each element and reports true whatever was
				// found.
				c.forEach(this::remove);
				return true;
			}
			@Override
			public boolean addAll(Collection<? extends Operation> c) {
				c.forEach(this::add);
				return true;
			}
			@Override
			public boolean addAll(int index, Collection<? extends Operation> c) {
				throw new UnsupportedOperationException();
			}
		};
	}

	public Operations operationList(List<Operation> operation) {
		// Iterates a copy, because removing from the live list while iterating it would throw
		// ConcurrentModificationException. Calling operationList() first also fills the cache
		// field that the next line uses.
		new ArrayList<>(operationList()).forEach(v -> operationList.remove(v));
		operationList.addAll(operation);
		return this;
	}

	public static class Operation implements Serializable {

		protected Message message;

		public Operation() {
			this.message = new Message("Operation");
		}

		public Operation(Message message) {
			this.message = message;
		}

		public String processId() {
			return !message.contains("processId") ? null : message.get("processId").asString();
		}

		public String name() {
			return !message.contains("name") ? null : message.get("name").asString();
		}

		public List<String> parameters() {
			// Builds a fresh list on each call from the stored String array, or an empty list when
			// the key is absent; its add, remove and clear also edit the message.
			return new ArrayList<String> ((Collection<? extends String>) (message.contains("parameters") ? Arrays.asList(message.get("parameters").as(String[].class)) : Collections.emptyList())) {
				@Override
				public boolean add(String value) {
					super.add(value);
					message.append("parameters", value);
					return true;
				}
				@Override
				public void add(int index, String element) {
					throw new UnsupportedOperationException();
				}
				@Override
				public boolean remove(Object value) {
					if (!(value instanceof String)) return false;
					super.remove(value);
					message.remove("parameters", value);
					return true;
				}
				@Override
				public String remove(int index) {
					String type = get(index);
					remove(type);
					return type;
				}
				@Override
				public boolean removeIf(Predicate<? super String> filter) {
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
					super.clear();
					message.remove("parameters");
				}

			};
		}

		public String returnType() {
			return !message.contains("returnType") ? null : message.get("returnType").asString();
		}

		public String description() {
			return !message.contains("description") ? null : message.get("description").asString();
		}

		/**
		 * A null argument removes the field, so the getter returns null again; each setter returns
		 * this for chaining.
		 */
		public Operation processId(String processId) {
			if (processId == null)
				message.remove("processId");
			else message.set("processId", processId);
			return this;
		}

		public Operation name(String name) {
			if (name == null)
				message.remove("name");
			else message.set("name", name);
			return this;
		}

		public Operation parameters(List<String> parameters) {
			// Drops existing values before appending the new ones in order, so the call replaces
			// the values instead of extending them.
			message.remove("parameters");
			parameters.forEach(v -> message.append("parameters", v));
			return this;
		}

		public Operation returnType(String returnType) {
			if (returnType == null)
				message.remove("returnType");
			else message.set("returnType", returnType);
			return this;
		}

		public Operation description(String description) {
			if (description == null)
				message.remove("description");
			else message.set("description", description);
			return this;
		}

		public Message toMessage() {
			return message;
		}
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}
