/*
 * Wraps a deploy request as an Event whose fields all live in one Message: scalar getters and
 * setters read and write keys on it, and the nested JVMParameter, Artifactory, Requirements and
 * Parameter types each wrap a child component message. Each list getter builds its view once from
 * the message's components and caches it, and the view's add and remove calls write through to the
 * message, so edits made through a view are in what toMessage() returns. Setters return this for
 * chaining, and a null string value removes its key instead of storing null.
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
public class Deploy extends Event implements Serializable {

	/**
	 * Caches for the list views. Each stays null until its getter first runs; after that the same
	 * list object is returned and is never rebuilt, so components added to the message by other
	 * means later do not appear in it.
	 */
	private List<JVMParameter> jVMParameterList = null;
	private List<Artifactory> artifactoryList = null;
	private List<Requirements> requirementsList = null;
	private List<Parameter> parameterList = null;

	public Deploy() {
		super("Deploy");
	}

	/**
	 * Passes the other event's message to the Message constructor, so any Event can be read as a
	 * Deploy.
	 */
	public Deploy(Event event) {
		this(event.toMessage());
	}
	public Deploy(Message message) {
		super(message);
	}

	/**
	 * Calls the parent and returns this typed as Deploy, so a chain such as new
	 * Deploy().ts(t).id("a") can keep using Deploy's setters.
	 */
	@Override
	public Deploy ts(Instant ts) {
		super.ts(ts);
		return this;
	}
	@Override
	public Deploy ss(String ss) {
		super.ss(ss);
		return this;
	}

	/**
	 * The string getters share one pattern: a missing key yields null without reading it, which
	 * matches the setters removing the key when given null.
	 */
	public String id() {
		return !message.contains("id") ? null : message.get("id").asString();
	}
	public String classpathPrefix() {
		return !message.contains("classpathPrefix") ? null : message.get("classpathPrefix").asString();
	}

	public String mainClass() {
		return !message.contains("mainClass") ? null : message.get("mainClass").asString();
	}
	/**
	 * Unlike the string getters, this reads the key with no contains check, so for an absent
	 * jmxPort it returns whatever Message.get(...).asInteger() gives.
	 */
	public Integer jmxPort() {
		return message.get("jmxPort").asInteger();
	}
	public String artifact() {
		return !message.contains("artifact") ? null : message.get("artifact").asString();
	}
	/**
	 * Built on the first call by wrapping each JVMParameter component of the message. Each wrapper
	 * keeps the Message passed to it rather than a copy, and later calls return the cached list.
	 */
	public List<JVMParameter> jVMParameterList() {
		if(jVMParameterList != null) return jVMParameterList;
		return jVMParameterList = new ArrayList<JVMParameter>(message.components("JVMParameter").stream().map(c -> new JVMParameter(c)).collect(Collectors.toList())){
			@Override
			public boolean add(JVMParameter element) {
				super.add(element);
				Deploy.this.message.add(element.toMessage());
				return true;
			}
			@Override
			public void add(int index, JVMParameter element) {
				throw new UnsupportedOperationException();
			}
			@Override
			public boolean remove(Object o) {
				if(!(o instanceof JVMParameter)) return false;
				super.remove(o);
				Deploy.this.message.remove(((JVMParameter)o).toMessage());
				return true;
			}
			@Override
			public JVMParameter remove(int index) {
				JVMParameter type = get(index);
				remove(type);
				return type;
			}
			@Override
			public boolean removeIf(Predicate<? super JVMParameter> filter) {
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(i -> get(i)).collect(Collectors.toList()));
			}
			@Override
			public boolean removeAll(Collection<?> c) {
				c.forEach(i -> this.remove(i));
				return true;
			}
			@Override
			public boolean addAll(Collection<? extends JVMParameter> c)  {
				c.forEach(i -> this.add(i));
				return true;
			}
			@Override
			public boolean addAll(int index, Collection<? extends JVMParameter> c)  {
				throw new UnsupportedOperationException();
			}
		};
	}
	/**
	 * The same write-through list view as jVMParameterList(), over the Artifactory components.
	 */
	public List<Artifactory> artifactoryList() {
		if(artifactoryList != null) return artifactoryList;
		return artifactoryList = new ArrayList<Artifactory>(message.components("Artifactory").stream().map(c -> new Artifactory(c)).collect(Collectors.toList())){
			@Override
			public boolean add(Artifactory element) {
				super.add(element);
				Deploy.this.message.add(element.toMessage());
				return true;
			}
			@Override
			public void add(int index, Artifactory element) {
				throw new UnsupportedOperationException();
			}
			@Override
			public boolean remove(Object o) {
				if(!(o instanceof Artifactory)) return false;
				super.remove(o);
				Deploy.this.message.remove(((Artifactory)o).toMessage());
				return true;
			}
			@Override
			public Artifactory remove(int index) {
				Artifactory type = get(index);
				remove(type);
				return type;
			}
			@Override
			public boolean removeIf(Predicate<? super Artifactory> filter) {
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(i -> get(i)).collect(Collectors.toList()));
			}
			@Override
			public boolean removeAll(Collection<?> c) {
				c.forEach(i -> this.remove(i));
				return true;
			}
			@Override
			public boolean addAll(Collection<? extends Artifactory> c)  {
				c.forEach(i -> this.add(i));
				return true;
			}
			@Override
			public boolean addAll(int index, Collection<? extends Artifactory> c)  {
				throw new UnsupportedOperationException();
			}
		};
	}
	/**
	 * Not cached: each call returns a new wrapper around the first Requirements component, or null
	 * when there is none. The syncFileToServerList cache therefore belongs to each returned
	 * wrapper.
	 */
	public Requirements requirements() {
		List<Message> components = message.components("Requirements");
		return components.isEmpty() ? null : new Requirements(components.get(0));
	}
	/**
	 * The same write-through list view as jVMParameterList(), over the Parameter components.
	 */
	public List<Parameter> parameterList() {
		if(parameterList != null) return parameterList;
		return parameterList = new ArrayList<Parameter>(message.components("Parameter").stream().map(c -> new Parameter(c)).collect(Collectors.toList())){
			@Override
			public boolean add(Parameter element) {
				super.add(element);
				Deploy.this.message.add(element.toMessage());
				return true;
			}
			@Override
			public void add(int index, Parameter element) {
				throw new UnsupportedOperationException();
			}
			@Override
			public boolean remove(Object o) {
				if(!(o instanceof Parameter)) return false;
				super.remove(o);
				Deploy.this.message.remove(((Parameter)o).toMessage());
				return true;
			}
			@Override
			public Parameter remove(int index) {
				Parameter type = get(index);
				remove(type);
				return type;
			}
			@Override
			public boolean removeIf(Predicate<? super Parameter> filter) {
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(i -> get(i)).collect(Collectors.toList()));
			}
			@Override
			public boolean removeAll(Collection<?> c) {
				c.forEach(i -> this.remove(i));
				return true;
			}
			@Override
			public boolean addAll(Collection<? extends Parameter> c)  {
				c.forEach(i -> this.add(i));
				return true;
			}
			@Override
			public boolean addAll(int index, Collection<? extends Parameter> c)  {
				throw new UnsupportedOperationException();
			}
		};
	}

	/**
	 * Stores the value, or removes the key when given null, so id() then returns null.
	 */
	public Deploy id(String id) {
		if(id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}
	public Deploy classpathPrefix(String classpathPrefix) {
		if(classpathPrefix == null) this.message.remove("classpathPrefix");
		else this.message.set("classpathPrefix", classpathPrefix);
		return this;
	}

	public Deploy mainClass(String mainClass) {
		if(mainClass == null) this.message.remove("mainClass");
		else this.message.set("mainClass", mainClass);
		return this;
	}
	/**
	 * Has no null branch. A null is passed straight to message.set.
	 */
	public Deploy jmxPort(Integer jmxPort) {
		this.message.set("jmxPort", jmxPort);
		return this;
	}
	public Deploy artifact(String artifact) {
		if(artifact == null) this.message.remove("artifact");
		else this.message.set("artifact", artifact);
		return this;
	}
	/**
	 * Calling jVMParameterList() first ensures the cached view exists. Iterating over a copy lets
	 * the view's own remove run without a ConcurrentModificationException, and addAll then adds
	 * each new element to the message. A null argument throws NullPointerException after the old
	 * entries are gone.
	 */
	public Deploy jVMParameterList(List<JVMParameter> jVMParameter) {
		new ArrayList<>(jVMParameterList()).forEach(v -> jVMParameterList.remove(v));
		jVMParameterList.addAll(jVMParameter);
		return this;
	}
	public Deploy artifactoryList(List<Artifactory> artifactory) {
		new ArrayList<>(artifactoryList()).forEach(v -> artifactoryList.remove(v));
		artifactoryList.addAll(artifactory);
		return this;
	}
	/**
	 * Drops every existing Requirements component, not only the first, then adds the new one.
	 * Passing null leaves none, so requirements() returns null.
	 */
	public Deploy requirements(Requirements requirements) {
		message.components("Requirements").forEach(v -> message.remove(v));
		if(requirements != null) message.add(requirements.toMessage());
		return this;
	}
	public Deploy parameterList(List<Parameter> parameter) {
		new ArrayList<>(parameterList()).forEach(v -> parameterList.remove(v));
		parameterList.addAll(parameter);
		return this;
	}

	/**
	 * One JVM parameter stored under the value key of its own Message. toMessage returns that same
	 * Message, which the parent list adds or removes.
	 */
	public static class JVMParameter implements Serializable {

		protected Message message;

		public JVMParameter() {
			this.message = new Message("JVMParameter");
		}

		public JVMParameter(Message message) {
			this.message = message;
		}

		public String value() {
			return !message.contains("value") ? null : message.get("value").asString();
		}
		public JVMParameter value(String value) {
			if(value == null) this.message.remove("value");
			else this.message.set("value", value);
			return this;
		}

		public Message toMessage() {
			return message;
		}

	}
	/**
	 * Holds id, url, user and password keys. Each getter returns null when its key is missing, and
	 * each setter removes the key on null.
	 */
	public static class Artifactory implements Serializable {

		protected Message message;

		public Artifactory() {
			this.message = new Message("Artifactory");
		}

		public Artifactory(Message message) {
			this.message = message;
		}

		public String id() {
			return !message.contains("id") ? null : message.get("id").asString();
		}
		public String url() {
			return !message.contains("url") ? null : message.get("url").asString();
		}
		public String user() {
			return !message.contains("user") ? null : message.get("user").asString();
		}
		public String password() {
			return !message.contains("password") ? null : message.get("password").asString();
		}
		public Artifactory id(String id) {
			if(id == null) this.message.remove("id");
			else this.message.set("id", id);
			return this;
		}
		public Artifactory url(String url) {
			if(url == null) this.message.remove("url");
			else this.message.set("url", url);
			return this;
		}
		public Artifactory user(String user) {
			if(user == null) this.message.remove("user");
			else this.message.set("user", user);
			return this;
		}
		public Artifactory password(String password) {
			if(password == null) this.message.remove("password");
			else this.message.set("password", password);
			return this;
		}

		public Message toMessage() {
			return message;
		}

	}
	/**
	 * Wraps its own component message with memory limits and a cached, write-through
	 * SyncFileToServer list built like Deploy's list views.
	 */
	public static class Requirements implements Serializable {

		private List<SyncFileToServer> syncFileToServerList = null;

		protected Message message;

		public Requirements() {
			this.message = new Message("Requirements");
		}

		public Requirements(Message message) {
			this.message = message;
		}

		/**
		 * Like jmxPort(), the memory getters read their keys with no contains check.
		 */
		public Integer minMemory() {
			return message.get("minMemory").asInteger();
		}
		public Integer maxMemory() {
			return message.get("maxMemory").asInteger();
		}
		public List<SyncFileToServer> syncFileToServerList() {
			if(syncFileToServerList != null) return syncFileToServerList;
			return syncFileToServerList = new ArrayList<SyncFileToServer>(message.components("SyncFileToServer").stream().map(c -> new SyncFileToServer(c)).collect(Collectors.toList())){
				@Override
				public boolean add(SyncFileToServer element) {
					super.add(element);
					Requirements.this.message.add(element.toMessage());
					return true;
				}
				@Override
				public void add(int index, SyncFileToServer element) {
					throw new UnsupportedOperationException();
				}
				@Override
				public boolean remove(Object o) {
					if(!(o instanceof SyncFileToServer)) return false;
					super.remove(o);
					Requirements.this.message.remove(((SyncFileToServer)o).toMessage());
					return true;
				}
				@Override
				public SyncFileToServer remove(int index) {
					SyncFileToServer type = get(index);
					remove(type);
					return type;
				}
				@Override
				public boolean removeIf(Predicate<? super SyncFileToServer> filter) {
					return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(i -> get(i)).collect(Collectors.toList()));
				}
				@Override
				public boolean removeAll(Collection<?> c) {
					c.forEach(i -> this.remove(i));
					return true;
				}
				@Override
				public boolean addAll(Collection<? extends SyncFileToServer> c)  {
					c.forEach(i -> this.add(i));
					return true;
				}
				@Override
				public boolean addAll(int index, Collection<? extends SyncFileToServer> c)  {
					throw new UnsupportedOperationException();
				}
			};
		}

		public Requirements minMemory(Integer minMemory) {
			this.message.set("minMemory", minMemory);
			return this;
		}
		public Requirements maxMemory(Integer maxMemory) {
			this.message.set("maxMemory", maxMemory);
			return this;
		}
		/**
		 * Replaces the file list with the same steps as Deploy's list setters: remove everything
		 * through a copy, then addAll.
		 */
		public Requirements syncFileToServerList(List<SyncFileToServer> syncFileToServer) {
			new ArrayList<>(syncFileToServerList()).forEach(v -> syncFileToServerList.remove(v));
			syncFileToServerList.addAll(syncFileToServer);
			return this;
		}

		/**
		 * Pairs a directory with the target server names held as a multi-valued targetServers key.
		 */
		public static class SyncFileToServer implements Serializable {

			protected Message message;

			public SyncFileToServer() {
				this.message = new Message("SyncFileToServer");
			}

			public SyncFileToServer(Message message) {
				this.message = message;
			}

			public String directory() {
				return !message.contains("directory") ? null : message.get("directory").asString();
			}
			/**
			 * Rebuilt on every call from the targetServers values read as a String[], or empty if
			 * the key is absent. add appends a value and remove removes that value from the key.
			 * Each call returns a separate list, so an older list does not see changes made
			 * through a newer one.
			 */
			public List<String> targetServers() {
				return new ArrayList<String>(message.contains("targetServers") ? Arrays.asList(message.get("targetServers").as(String[].class)) : Collections.emptyList()) {
					@Override
					public boolean add(String value) {
						super.add(value);
						SyncFileToServer.this.message.append("targetServers", value);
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
						SyncFileToServer.this.message.remove("targetServers", value);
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
						return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(i -> get(i)).collect(Collectors.toList()));
					}

					@Override
					public boolean removeAll(Collection<?> c) {
						c.forEach(i -> this.remove(i));
						return true;
					}

					@Override
					public boolean addAll(Collection<? extends String> c) {
						c.forEach(i -> this.add(i));
						return true;
					}

					@Override
					public boolean addAll(int index, Collection<? extends String> c) {
						throw new UnsupportedOperationException();
					}

					// Clearing drops the whole targetServers key, so later reads start from an
					// empty list.
					@Override
					public void clear() {
						super.clear();
						SyncFileToServer.this.message.remove("targetServers");
					}
				};
			}
			public SyncFileToServer directory(String directory) {
				if(directory == null) this.message.remove("directory");
				else this.message.set("directory", directory);
				return this;
			}
			/**
			 * Removes the key, then appends each name in order. An empty list leaves the key
			 * absent, so targetServers() reads back empty.
			 */
			public SyncFileToServer targetServers(List<String> targetServers) {
				this.message.remove("targetServers");
				targetServers.forEach(v -> this.message.append("targetServers", v));
				return this;
			}

			public Message toMessage() {
				return message;
			}

		}

		public Message toMessage() {
			return message;
		}

	}
	/**
	 * A name/value pair in its own Message typed Parameter.
	 */
	public static class Parameter implements Serializable {

		protected Message message;

		public Parameter() {
			this.message = new Message("Parameter");
		}

		public Parameter(Message message) {
			this.message = message;
		}

		public String name() {
			return !message.contains("name") ? null : message.get("name").asString();
		}
		public String value() {
			return !message.contains("value") ? null : message.get("value").asString();
		}
		public Parameter name(String name) {
			if(name == null) this.message.remove("name");
			else this.message.set("name", name);
			return this;
		}
		public Parameter value(String value) {
			if(value == null) this.message.remove("value");
			else this.message.set("value", value);
			return this;
		}

		public Message toMessage() {
			return message;
		}

	}

	/**
	 * Returns the parent's message. The list views have already written their edits into it, so
	 * nothing needs syncing before this call.
	 */
	@Override
	public Message toMessage() {
		return super.toMessage();
	}

}
