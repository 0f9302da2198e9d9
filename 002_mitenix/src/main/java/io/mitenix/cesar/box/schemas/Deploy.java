/*
 * Describes a deployment as a serializable tree of chainable records: an artifact with its
 * project, main class and classpath prefix, memory requirements with directories to sync to named
 * servers, program parameters, JVM parameters, and repositories with login details. Every field
 * has a same-named reader and a writer that returns its own object, so construction chains. Each
 * list has three readers: the whole list, a filtered copy, and the first match or null. The
 * whole-list readers return the stored list itself, so adding to what they return changes the
 * deploy.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class Deploy implements Serializable {
	private String id;
	private String classpathPrefix;
	private String artifact;
	private String project;
	private String mainClass;
	private Requirements requirements;
	/**
	 * Lists start empty rather than null, so the lookup methods work on a fresh Deploy; the list
	 * writers replace the list outright, and passing null there makes later lookups throw
	 * NullPointerException.
	 */
	private List<Parameter> parameter = new ArrayList<>();
	private List<JVMParameter> jVMParameter = new ArrayList<>();
	private List<Artifactory> artifactory = new ArrayList<>();


	public String id() {
		return id;
	}

	public String classpathPrefix() {
		return classpathPrefix;
	}

	public String artifact() {
		return artifact;
	}

	public String project() {
		return project;
	}

	public String mainClass() {
		return mainClass;
	}

	public Requirements requirements() {
		return requirements;
	}

	public List<Parameter> parameterList() {
		return parameter;
	}

    /**
     * Builds a new list of the matching parameters in their original order; changes to it leave
     * the stored list as it was.
     */
    public List<Parameter> parameterList(Predicate<Parameter> predicate) {
        return parameter.stream().filter(predicate).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Returns the first match in list order, or null when none match; if two parameters share a
     * name, only the earlier one is found.
     */
    public Parameter parameter(Predicate<Parameter> predicate) {
        return parameter.stream().filter(predicate).findFirst().orElse(null);
    }

	public List<JVMParameter> jVMParameterList() {
		return jVMParameter;
	}

    public List<JVMParameter> jVMParameterList(Predicate<JVMParameter> predicate) {
        return jVMParameter.stream().filter(predicate).collect(java.util.stream.Collectors.toList());
    }

    public JVMParameter jVMParameter(Predicate<JVMParameter> predicate) {
        return jVMParameter.stream().filter(predicate).findFirst().orElse(null);
    }

	public List<Artifactory> artifactoryList() {
		return artifactory;
	}

    public List<Artifactory> artifactoryList(Predicate<Artifactory> predicate) {
        return artifactory.stream().filter(predicate).collect(java.util.stream.Collectors.toList());
    }

    public Artifactory artifactory(Predicate<Artifactory> predicate) {
        return artifactory.stream().filter(predicate).findFirst().orElse(null);
    }

	public Deploy id(String id) {
		this.id = id;
		return this;
	}

	public Deploy classpathPrefix(String classpathPrefix) {
		this.classpathPrefix = classpathPrefix;
		return this;
	}

	public Deploy artifact(String artifact) {
		this.artifact = artifact;
		return this;
	}

	public Deploy project(String project) {
		this.project = project;
		return this;
	}

	public Deploy mainClass(String mainClass) {
		this.mainClass = mainClass;
		return this;
	}

	public Deploy requirements(Requirements requirements) {
		this.requirements = requirements;
		return this;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
	 * here.
	 */
	public Deploy parameterList(List<Parameter> parameter) {
		this.parameter = parameter;
		return this;
	}

	public Deploy jVMParameterList(List<JVMParameter> jVMParameter) {
		this.jVMParameter = jVMParameter;
		return this;
	}

	public Deploy artifactoryList(List<Artifactory> artifactory) {
		this.artifactory = artifactory;
		return this;
	}

	/**
	 * Memory bounds start at 0, and nothing here checks that minMemory is no greater than
	 * maxMemory.
	 */
	public static class Requirements implements Serializable {
		private int minMemory = 0;
		private int maxMemory = 0;
		private List<SyncFileToServer> syncFileToServer = new ArrayList<>();


		public int minMemory() {
			return minMemory;
		}

		public int maxMemory() {
			return maxMemory;
		}

		public List<SyncFileToServer> syncFileToServerList() {
			return syncFileToServer;
		}

        public List<SyncFileToServer> syncFileToServerList(Predicate<SyncFileToServer> predicate) {
            return syncFileToServer.stream().filter(predicate).collect(java.util.stream.Collectors.toList());
        }

        public SyncFileToServer syncFileToServer(Predicate<SyncFileToServer> predicate) {
            return syncFileToServer.stream().filter(predicate).findFirst().orElse(null);
        }

		public Requirements minMemory(int minMemory) {
			this.minMemory = minMemory;
			return this;
		}

		public Requirements maxMemory(int maxMemory) {
			this.maxMemory = maxMemory;
			return this;
		}

		public Requirements syncFileToServerList(List<SyncFileToServer> syncFileToServer) {
			this.syncFileToServer = syncFileToServer;
			return this;
		}

		/**
		 * Pairs one directory with the set of server names it goes to; a Set holds each name once,
		 * so adding the same server twice has no effect.
		 */
		public static class SyncFileToServer implements Serializable {
			private String directory;
			private Set<String> targetServers = new HashSet<>();


			public String directory() {
				return directory;
			}

			public Set<String> targetServers() {
				return targetServers;
			}

			public SyncFileToServer directory(String directory) {
				this.directory = directory;
				return this;
			}

			public SyncFileToServer targetServers(Set<String> targetServers) {
				this.targetServers = targetServers;
				return this;
			}


		}
	}

	/**
	 * A name and value pair; list order is kept, and nothing stops two parameters from sharing a
	 * name.
	 */
	public static class Parameter implements Serializable {
		private String name;
		private String value;


		public String name() {
			return name;
		}

		public String value() {
			return value;
		}

		public Parameter name(String name) {
			this.name = name;
			return this;
		}

		public Parameter value(String value) {
			this.value = value;
			return this;
		}


	}

	/**
	 * Holds one JVM option as a single value with no name.
	 */
	public static class JVMParameter implements Serializable {
		private String value;


		public String value() {
			return value;
		}

		public JVMParameter value(String value) {
			this.value = value;
			return this;
		}


	}

	/**
	 * Repository entry with address and login; the password field is not transient, so it is
	 * serialized with the rest of the object.
	 */
	public static class Artifactory implements Serializable {
		private String id;
		private String url;
		private String user;
		private String password;


		public String id() {
			return id;
		}

		public String url() {
			return url;
		}

		public String user() {
			return user;
		}

		public String password() {
			return password;
		}

		public Artifactory id(String id) {
			this.id = id;
			return this;
		}

		public Artifactory url(String url) {
			this.url = url;
			return this;
		}

		public Artifactory user(String user) {
			this.user = user;
			return this;
		}

		public Artifactory password(String password) {
			this.password = password;
			return this;
		}


	}
}
