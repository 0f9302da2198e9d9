/*
 * Describes a server at boot as an event message of type ServerBoot: string facts such as version,
 * scope, ip, os and jvm, numeric sizes and counts, and a list of ProcessInfo entries stored as
 * child components named ProcessInfo. ProcessInfo in turn holds its own child components for JVM
 * parameters, Artifactory entries and parameters. Each list is built lazily from the components on
 * first access and then cached. Add and remove on a list also add or remove the element's message
 * in the owning message, so list and message stay in step as long as changes go through the list.
 */
package io.mitenix.cesar.datahub.events.consul.server;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ServerBoot extends io.mitenix.alexandria.event.Event implements Serializable {
	/**
	 * Cache for processInfoList(); it stays null until that getter first runs, and the setter
	 * relies on that getter to fill it.
	 */
	private List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> processInfoList = null;
	public ServerBoot() {
		super("ServerBoot");
	}

	public ServerBoot(io.mitenix.alexandria.event.Event event) {
		this(event.toMessage());
	}

	/**
	 * Wraps the given message; both ServerInfo constructors also end up here, one directly and one
	 * through the Event constructor.
	 */
	public ServerBoot(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	@Override
	public ServerBoot ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public ServerBoot ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String version() {
		return !message.contains("version") ? null : message.get("version").asString();
	}

	public String id() {
		return !message.contains("id") ? null : message.get("id").asString();
	}

	public String project() {
		return !message.contains("project") ? null : message.get("project").asString();
	}

	public String scope() {
		return !message.contains("scope") ? null : message.get("scope").asString();
	}

	public String deployUser() {
		return !message.contains("deployUser") ? null : message.get("deployUser").asString();
	}

	public String appsWorkspace() {
		return !message.contains("appsWorkspace") ? null : message.get("appsWorkspace").asString();
	}

	public String ip() {
		return !message.contains("ip") ? null : message.get("ip").asString();
	}

	public String architecture() {
		return !message.contains("architecture") ? null : message.get("architecture").asString();
	}

	public String os() {
		return !message.contains("os") ? null : message.get("os").asString();
	}

	public String jvm() {
		return !message.contains("jvm") ? null : message.get("jvm").asString();
	}

	public Integer cores() {
		// Numeric getters such as this one convert the stored value directly, with no contains
		// check, while the string getters above return null for a missing key.
		return message.get("cores").asInteger();
	}

	public Long diskSize() {
		return message.get("diskSize").asLong();
	}

	public Long memorySize() {
		return message.get("memorySize").asLong();
	}

	public Integer processes() {
		return message.get("processes").asInteger();
	}

	public Integer maxOpenFiles() {
		return message.get("maxOpenFiles").asInteger();
	}

	// Cached list view whose additions and removals are mirrored into the message components
	public List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> processInfoList() {
		// After the first call the same list object is returned, so components added to the
		// message by other means later are not picked up here.
		if (this.processInfoList != null) return this.processInfoList;
		// Each ProcessInfo keeps the component message it is given rather than a copy of it.
		return this.processInfoList = new ArrayList<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo>(message.components("ProcessInfo").stream().map(c -> new io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo(c)).collect(Collectors.toList())) {
			@Override
			public boolean add(io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo element) {
				// Appends to the list first, then adds the message the element returns from
				// toMessage, which is its own field, as a component; the result is always true.
				super.add(element);
				message.add(element.toMessage());
				return true;
			}

			@Override
			public void add(int index, io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo element) {
				// Positional insert is refused, so new entries can only be appended through add or
				// addAll.
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean remove(Object o) {
				// Objects of another type are ignored and reported as not removed, leaving both
				// list and message unchanged.
				if (!(o instanceof io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo)) return false;
				// ArrayList.remove(Object) drops the first equal element; ProcessInfo does not
				// override equals, so that means the same instance.
				super.remove(o);
				// The component is removed from the owning message by the element's message
				// object, and true is returned even if the element was not in the list.
				message.remove(((io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo) o).toMessage());
				return true;
			}

			@Override
			public io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo remove(int index) {
				// Looks the element up by index and routes through remove(Object), so the message
				// component is removed as well; an out-of-range index fails in get before anything
				// changes.
				io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo type = get(index);
				remove(type);
				return type;
			}

			@Override
			public boolean removeIf(java.util.function.Predicate<? super io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> filter) {
				// Matching elements are collected into a new list first and removed afterwards, so
				// no index shifts while the predicate is still being tested. For example, with
				// three entries where only index 1 matches, one element is collected and then
				// removed by remove(Object). The result is always true.
				return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
			}

			@Override
			public boolean removeAll(java.util.Collection<?> c) {
				// Each element goes through remove(Object), so entries of another type are skipped
				// and matching ones leave the message too.
				c.forEach(this::remove);
				return true;
			}

			@Override
			public boolean addAll(java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> c) {
				// Delegates to add for each element, appending each one and its message in
				// iteration order.
				c.forEach(this::add);
				return true;
			}

			@Override
			public boolean addAll(int index, java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> c) {
				// Refused like add(int, element); only appending is supported.
				throw new UnsupportedOperationException();
			}
		};
	}

	public ServerBoot version(String version) {
		if (version == null) this.message.remove("version");
		else this.message.set("version", version);
		return this;
	}

	public ServerBoot id(String id) {
		if (id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}

	public ServerBoot project(String project) {
		if (project == null) this.message.remove("project");
		else this.message.set("project", project);
		return this;
	}

	public ServerBoot scope(String scope) {
		if (scope == null) this.message.remove("scope");
		else this.message.set("scope", scope);
		return this;
	}

	public ServerBoot deployUser(String deployUser) {
		if (deployUser == null) this.message.remove("deployUser");
		else this.message.set("deployUser", deployUser);
		return this;
	}

	public ServerBoot appsWorkspace(String appsWorkspace) {
		if (appsWorkspace == null) this.message.remove("appsWorkspace");
		else this.message.set("appsWorkspace", appsWorkspace);
		return this;
	}

	public ServerBoot ip(String ip) {
		if (ip == null) this.message.remove("ip");
		else this.message.set("ip", ip);
		return this;
	}

	public ServerBoot architecture(String architecture) {
		if (architecture == null) this.message.remove("architecture");
		else this.message.set("architecture", architecture);
		return this;
	}

	public ServerBoot os(String os) {
		if (os == null) this.message.remove("os");
		else this.message.set("os", os);
		return this;
	}

	public ServerBoot jvm(String jvm) {
		if (jvm == null) this.message.remove("jvm");
		else this.message.set("jvm", jvm);
		return this;
	}

	public ServerBoot cores(Integer cores) {
		// cores, processes and maxOpenFiles pass the Integer straight to set with no null branch,
		// unlike diskSize and memorySize below.
		this.message.set("cores", cores);
		return this;
	}

	public ServerBoot diskSize(Long diskSize) {
		// A null size deletes the key rather than storing null.
		if (diskSize == null) this.message.remove("diskSize");
		else this.message.set("diskSize", diskSize);
		return this;
	}

	public ServerBoot memorySize(Long memorySize) {
		if (memorySize == null) this.message.remove("memorySize");
		else this.message.set("memorySize", memorySize);
		return this;
	}

	public ServerBoot processes(Integer processes) {
		this.message.set("processes", processes);
		return this;
	}

	public ServerBoot maxOpenFiles(Integer maxOpenFiles) {
		this.message.set("maxOpenFiles", maxOpenFiles);
		return this;
	}

	public ServerBoot processInfoList(List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo> processInfo) {
		// processInfoList() runs first so the cached field is filled before it is used directly.
		// The copy lets each old entry be removed through the list, which also drops its
		// component, without changing the list being iterated. The new entries are then appended
		// with their messages, so two old entries and one new one end as a one-element list.
		new ArrayList<>(processInfoList()).forEach(v -> this.processInfoList.remove(v));
		this.processInfoList.addAll(processInfo);
		return this;
	}


	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}

	/**
	 * A ProcessInfo entry wraps its own message of type ProcessInfo and stores its three nested
	 * lists the same way ServerBoot stores its process list: built lazily from child components
	 * and kept in step on add and remove.
	 */
	public static class ProcessInfo implements Serializable {

		/**
		 * Shared with the caller when built from a message and handed out as is by toMessage, so
		 * the owner can attach or detach it as a component.
		 */
		protected io.mitenix.alexandria.message.Message message;

		public ProcessInfo() {
			message = new io.mitenix.alexandria.message.Message("ProcessInfo");
		}


		/**
		 * Keeps the given message reference, so reads and writes go to that object.
		 */
		public ProcessInfo(io.mitenix.alexandria.message.Message message) {
			this.message = message;
		}

		public String id() {
			return !message.contains("id") ? null : message.get("id").asString();
		}

		public String classpathPrefix() {
			return !message.contains("classpathPrefix") ? null : message.get("classpathPrefix").asString();
		}

		public Integer jmxPort() {
			// jmxPort, minMemory and maxMemory read the value directly with no contains check.
			return message.get("jmxPort").asInteger();
		}

		public String artifact() {
			return !message.contains("artifact") ? null : message.get("artifact").asString();
		}

		public Integer minMemory() {
			return message.get("minMemory").asInteger();
		}

		public Integer maxMemory() {
			return message.get("maxMemory").asInteger();
		}

		/**
		 * Caches for the three list getters below; each is null until its getter first runs.
		 */
		private List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> jVMParameterList = null;
		private List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> artifactoryList = null;
		private List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> parameterList = null;
		public List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> jVMParameterList() {
			// Same pattern as ServerBoot.processInfoList: built once from the JVMParameter
			// components, then returned as is.
			if (this.jVMParameterList != null) return this.jVMParameterList;
			// The anonymous list is created inside an instance method, so message here is this
			// ProcessInfo's message, not the outer event's.
			return this.jVMParameterList = new ArrayList<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter>(message.components("JVMParameter").stream().map(c -> new io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter(c)).collect(Collectors.toList())) {
				@Override
				public boolean add(io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter element) {
					// Appends the parameter, then adds its message as a component of this entry;
					// always returns true.
					super.add(element);
					message.add(element.toMessage());
					return true;
				}

				@Override
				public void add(int index, io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter element) {
					// Positional inserts are refused, so entries can only be appended.
					throw new UnsupportedOperationException();
				}

				@Override
				public boolean remove(Object o) {
					// A non-JVMParameter argument is reported as not removed and nothing changes.
					if (!(o instanceof io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter))
						return false;
					super.remove(o);
					// Removes the parameter's message from this entry's components after the list
					// removal; returns true whether or not it was present.
					message.remove(((io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter) o).toMessage());
					return true;
				}

				@Override
				public io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter remove(int index) {
					// Removes by index through remove(Object) so the component is detached too.
					io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter type = get(index);
					remove(type);
					return type;
				}

				@Override
				public boolean removeIf(java.util.function.Predicate<? super io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> filter) {
					// Collects matches before removing them so indexes stay stable during the
					// test.
					return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
				}

				@Override
				public boolean removeAll(java.util.Collection<?> c) {
					c.forEach(this::remove);
					return true;
				}

				@Override
				public boolean addAll(java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> c) {
					c.forEach(this::add);
					return true;
				}

				@Override
				public boolean addAll(int index, java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> c) {
					throw new UnsupportedOperationException();
				}
			};
		}

		public List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> artifactoryList() {
			// Built once from the Artifactory components; each element keeps its component
			// message, so its setters write into that message.
			if (this.artifactoryList != null) return this.artifactoryList;
			return this.artifactoryList = new ArrayList<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory>(message.components("Artifactory").stream().map(c -> new io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory(c)).collect(Collectors.toList())) {
				@Override
				public boolean add(io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory element) {
					super.add(element);
					// Appends the entry and attaches its message as a component of this
					// ProcessInfo.
					message.add(element.toMessage());
					return true;
				}

				@Override
				public void add(int index, io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory element) {
					throw new UnsupportedOperationException();
				}

				@Override
				public boolean remove(Object o) {
					if (!(o instanceof io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory))
						return false;
					super.remove(o);
					// Detaches the entry's message only after the list removal; the call returns
					// true even if the entry was absent.
					message.remove(((io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory) o).toMessage());
					return true;
				}

				@Override
				public io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory remove(int index) {
					io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory type = get(index);
					// Index removal goes through remove(Object), keeping list and components in
					// step.
					remove(type);
					return type;
				}

				@Override
				public boolean removeIf(java.util.function.Predicate<? super io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> filter) {
					// Matches are gathered first, then removed one by one through remove(Object).
					return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
				}

				@Override
				public boolean removeAll(java.util.Collection<?> c) {
					c.forEach(this::remove);
					return true;
				}

				@Override
				public boolean addAll(java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> c) {
					c.forEach(this::add);
					return true;
				}

				@Override
				public boolean addAll(int index, java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> c) {
					throw new UnsupportedOperationException();
				}
			};
		}

		public List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> parameterList() {
			// Built once from the Parameter components and cached for later calls.
			if (this.parameterList != null) return this.parameterList;
			return this.parameterList = new ArrayList<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter>(message.components("Parameter").stream().map(c -> new io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter(c)).collect(Collectors.toList())) {
				@Override
				public boolean add(io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter element) {
					super.add(element);
					// Adds the parameter's message as a component right after appending it to the
					// list.
					message.add(element.toMessage());
					return true;
				}

				@Override
				public void add(int index, io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter element) {
					throw new UnsupportedOperationException();
				}

				@Override
				public boolean remove(Object o) {
					if (!(o instanceof io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter))
						return false;
					super.remove(o);
					// Detaches the parameter's message from this entry after removing it from the
					// list.
					message.remove(((io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter) o).toMessage());
					return true;
				}

				@Override
				public io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter remove(int index) {
					io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter type = get(index);
					remove(type);
					return type;
				}

				@Override
				public boolean removeIf(java.util.function.Predicate<? super io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> filter) {
					// Collects matches first, then removes each one so its component goes too.
					return removeAll(IntStream.range(0, size()).filter(i -> filter.test(get(i))).mapToObj(this::get).collect(Collectors.toList()));
				}

				@Override
				public boolean removeAll(java.util.Collection<?> c) {
					c.forEach(this::remove);
					return true;
				}

				@Override
				public boolean addAll(java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> c) {
					c.forEach(this::add);
					return true;
				}

				@Override
				public boolean addAll(int index, java.util.Collection<? extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> c) {
					throw new UnsupportedOperationException();
				}
			};
		}

		public ProcessInfo id(String id) {
			if (id == null) this.message.remove("id");
			else this.message.set("id", id);
			return this;
		}

		public ProcessInfo classpathPrefix(String classpathPrefix) {
			if (classpathPrefix == null) this.message.remove("classpathPrefix");
			else this.message.set("classpathPrefix", classpathPrefix);
			return this;
		}

		public ProcessInfo jmxPort(Integer jmxPort) {
			// The jmxPort, minMemory and maxMemory setters have no null branch and pass the
			// Integer to set as given.
			this.message.set("jmxPort", jmxPort);
			return this;
		}

		public ProcessInfo artifact(String artifact) {
			if (artifact == null) this.message.remove("artifact");
			else this.message.set("artifact", artifact);
			return this;
		}

		public ProcessInfo minMemory(Integer minMemory) {
			this.message.set("minMemory", minMemory);
			return this;
		}

		public ProcessInfo maxMemory(Integer maxMemory) {
			this.message.set("maxMemory", maxMemory);
			return this;
		}

		public ProcessInfo jVMParameterList(List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.JVMParameter> jVMParameter) {
			// Calls jVMParameterList() first so the cached field exists, copies it to remove each
			// old entry and its component, then appends the new ones.
			new ArrayList<>(jVMParameterList()).forEach(v -> this.jVMParameterList.remove(v));
			this.jVMParameterList.addAll(jVMParameter);
			return this;
		}

		public ProcessInfo artifactoryList(List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Artifactory> artifactory) {
			// Same replace sequence as for JVM parameters: fill the cache, remove every old
			// Artifactory through the list, then append the new ones.
			new ArrayList<>(artifactoryList()).forEach(v -> this.artifactoryList.remove(v));
			this.artifactoryList.addAll(artifactory);
			return this;
		}

		public ProcessInfo parameterList(List<io.mitenix.cesar.datahub.events.consul.server.ServerBoot.ProcessInfo.Parameter> parameter) {
			// Replaces all Parameter entries the same way; an empty argument just clears them.
			new ArrayList<>(parameterList()).forEach(v -> this.parameterList.remove(v));
			this.parameterList.addAll(parameter);
			return this;
		}


		/**
		 * Wraps a JVMParameter message holding one string value; its toMessage hands back that
		 * same message so the owning list can attach or detach it.
		 */
		public static class JVMParameter implements Serializable {

			protected io.mitenix.alexandria.message.Message message;

			public JVMParameter() {
				message = new io.mitenix.alexandria.message.Message("JVMParameter");
			}


			public JVMParameter(io.mitenix.alexandria.message.Message message) {
				this.message = message;
			}

			public String value() {
				return !message.contains("value") ? null : message.get("value").asString();
			}

			public JVMParameter value(String value) {
				if (value == null) this.message.remove("value");
				else this.message.set("value", value);
				return this;
			}


			public io.mitenix.alexandria.message.Message toMessage() {
				// Returns the field itself, not a copy; the owner's list uses this object when
				// adding and removing components.
				return message;
			}
		}

		/**
		 * Wraps an Artifactory message with string keys id, url, user and password, each removed
		 * on null and set otherwise.
		 */
		public static class Artifactory implements Serializable {

			protected io.mitenix.alexandria.message.Message message;

			public Artifactory() {
				message = new io.mitenix.alexandria.message.Message("Artifactory");
			}


			public Artifactory(io.mitenix.alexandria.message.Message message) {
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
				if (id == null) this.message.remove("id");
				else this.message.set("id", id);
				return this;
			}

			public Artifactory url(String url) {
				if (url == null) this.message.remove("url");
				else this.message.set("url", url);
				return this;
			}

			public Artifactory user(String user) {
				if (user == null) this.message.remove("user");
				else this.message.set("user", user);
				return this;
			}

			public Artifactory password(String password) {
				if (password == null) this.message.remove("password");
				else this.message.set("password", password);
				return this;
			}


			public io.mitenix.alexandria.message.Message toMessage() {
				// Returns the wrapped message itself for the owner's list to attach or detach.
				return message;
			}
		}

		/**
		 * Wraps a Parameter message holding a name and a value as strings.
		 */
		public static class Parameter implements Serializable {

			protected io.mitenix.alexandria.message.Message message;

			public Parameter() {
				message = new io.mitenix.alexandria.message.Message("Parameter");
			}


			public Parameter(io.mitenix.alexandria.message.Message message) {
				this.message = message;
			}

			public String name() {
				return !message.contains("name") ? null : message.get("name").asString();
			}

			public String value() {
				return !message.contains("value") ? null : message.get("value").asString();
			}

			public Parameter name(String name) {
				if (name == null) this.message.remove("name");
				else this.message.set("name", name);
				return this;
			}

			public Parameter value(String value) {
				if (value == null) this.message.remove("value");
				else this.message.set("value", value);
				return this;
			}


			public io.mitenix.alexandria.message.Message toMessage() {
				return message;
			}
		}

		public io.mitenix.alexandria.message.Message toMessage() {
			// Returns this entry's message, whose components include whatever the three lists
			// attached.
			return message;
		}

	}


}
