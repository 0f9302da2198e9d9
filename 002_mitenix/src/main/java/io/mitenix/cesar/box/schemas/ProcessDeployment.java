/*
 * Describes one process deployment through fluent setters that each return the object so calls
 * chain. Nested types hold the packaging (main class, classpath prefix, parameters), artifact
 * repositories with their credentials, free-resource prerequisites, and memory or sync
 * requirements. Getters hand back the stored lists and map themselves, so changes made through
 * them alter this object. jmxPort, datalake and the Prerequisites figures are primitives with 0 or
 * false defaults, while the String and boxed Integer fields stay null until set.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A deployment of one artifact (groupId:artifactId:version) as a process on the destination
 * server. packaging, prerequisites and requirements start null; the lists and the map start empty.
 * The debug and management ports are those the consul gave the process.
 */
public class ProcessDeployment implements Serializable {
	private String groupId;
	private String artifactId;
	private String version;
	private String project;
	private String destinationServer;
	private String jvmOptions;
	/**
	 * This is a primitive, so an unset JMX port reads as 0, not null.
	 */
	private int jmxPort = 0;
	/**
	 * Boxed, unlike jmxPort, so an unset debug port stays null.
	 */
	private Integer debugPort;
	private Integer managementPort;
	private boolean datalake = false;
	/**
	 * Starts as an empty list. artifactoryList(List) replaces it with the given one, null
	 * included, after which the getter returns null.
	 */
	private List<Artifactory> artifactoryList = new ArrayList<>();
	private Packaging packaging;
	private Prerequisites prerequisites;
	private Requirements requirements;


	public String groupId() {
		return groupId;
	}

	public String artifactId() {
		return artifactId;
	}

	public String version() {
		return version;
	}

	public String project() {
		return project;
	}

	public String destinationServer() {
		return destinationServer;
	}

	public String jvmOptions() {
		return jvmOptions;
	}

	public int jmxPort() {
		return jmxPort;
	}

	public boolean datalake() {
		return datalake;
	}

	/**
	 * Returns the stored list, not a copy, so adding to it changes this deployment.
	 */
	public List<Artifactory> artifactoryList() {
		return artifactoryList;
	}

	public Packaging packaging() {
		return packaging;
	}

	public Prerequisites prerequisites() {
		return prerequisites;
	}

	public Requirements requirements() {
		return requirements;
	}

	/**
	 * Each setter stores its value as given, without checks, and returns this so calls chain.
	 */
	public ProcessDeployment groupId(String groupId) {
		this.groupId = groupId;
		return this;
	}

	public ProcessDeployment artifactId(String artifactId) {
		this.artifactId = artifactId;
		return this;
	}

	public ProcessDeployment version(String version) {
		this.version = version;
		return this;
	}

	public ProcessDeployment project(String project) {
		this.project = project;
		return this;
	}

	public ProcessDeployment destinationServer(String destinationServer) {
		this.destinationServer = destinationServer;
		return this;
	}

	public ProcessDeployment jvmOptions(String jvmOptions) {
		this.jvmOptions = jvmOptions;
		return this;
	}

	public ProcessDeployment jmxPort(int jmxPort) {
		this.jmxPort = jmxPort;
		return this;
	}

	public ProcessDeployment debugPort(Integer debugPort) {
		this.debugPort = debugPort;
		return this;
	}

	public ProcessDeployment managementPort(Integer managementPort) {
		this.managementPort = managementPort;
		return this;
	}

	public ProcessDeployment artifactoryList(List<Artifactory> artifactoryList) {
		this.artifactoryList = artifactoryList;
		return this;
	}

	public ProcessDeployment packaging(Packaging packaging) {
		this.packaging = packaging;
		return this;
	}

	public ProcessDeployment prerequisites(Prerequisites prerequisites) {
		this.prerequisites = prerequisites;
		return this;
	}

	/**
	 * Packaging holds the main class, a classpath prefix that is empty rather than null by
	 * default, and a list of name value parameters.
	 */
	public static class Packaging implements Serializable {
		private String classpathPrefix = "";
		private String mainClass;
		private List<Parameter> parameterList = new ArrayList<>();


		public String classpathPrefix() {
			return classpathPrefix;
		}

		public String mainClass() {
			return mainClass;
		}

		/**
		 * The list itself, so callers add parameters to it.
		 */
		public List<Parameter> parameterList() {
			return parameterList;
		}

		public Packaging classpathPrefix(String classpathPrefix) {
			this.classpathPrefix = classpathPrefix;
			return this;
		}

		/**
		 * A name value pair. Both parts start null and are set through the chaining setters.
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
	}

	/**
	 * One artifact repository entry: an id, its URL, and the user and password to reach it, each
	 * null until set.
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

	/**
	 * Disk (hdd) and memory the destination must have free; 0 means none.
	 */
	public static class Prerequisites implements Serializable {
		/**
		 * Stored as a double, so fractional disk amounts are kept, while memory is a whole int.
		 */
		private double hdd = 0;
		private int memory = 0;


		public double hdd() {
			return hdd;
		}

		public int memory() {
			return memory;
		}

		public Prerequisites hdd(double hdd) {
			this.hdd = hdd;
			return this;
		}

		public Prerequisites memory(int memory) {
			this.memory = memory;
			return this;
		}
	}

	/**
	 * Memory bounds of the process, as numbers in text, and the directories to copy to other
	 * servers (directory to the names or labels of those servers).
	 */
	public static class Requirements implements Serializable {
		/**
		 * Held as text, so a caller must parse it before comparing. It is null until filled.
		 */
		private String minMemory;
		private String maxMemory;
		private Map<String, List<String>> syncFileToServer = new HashMap<>();


		public String minMemory() {
			return minMemory;
		}

		public String maxMemory() {
			return maxMemory;
		}

		/**
		 * Returns the live map, so callers can add directories to it.
		 */
		public Map<String, List<String>> syncFileToServer() {
			return syncFileToServer;
		}
	}
}
