/*
 * Carries one system's settings as a serializable bean built by chaining same-named setters, each
 * returning this instance, for example new SystemSchema().project("p").name("n").jmxPort(9010).
 * Every getter returns the stored field itself, with no copy or default applied.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A system (process) of a project, as the box reads and answers it. packaging and runtime start
 * null; the other fields start empty or at 0.
 */
public class SystemSchema implements Serializable {
	private String project = "";
	private String name = "";
	private List<String> tag = new ArrayList<>();
	/**
	 * Boxed Integer, so jmxPort(null) is accepted and the getter then returns null instead of 0.
	 */
	private Integer jmxPort = 0;
	private String publicURL = "";
	private Packaging packaging;
	private List<Artifactory> artifactoryList = new ArrayList<>();
	private Runtime runtime;

	public String project() {
		return project;
	}

	public String name() {
		return name;
	}

	/**
	 * Returns the live list, so adding to it changes this schema.
	 */
	public List<String> tag() {
		return tag;
	}

	public Integer jmxPort() {
		return jmxPort;
	}

	public String publicURL() {
		return publicURL;
	}

	public Packaging packaging() {
		return packaging;
	}

	public List<Artifactory> artifactoryList() {
		return artifactoryList;
	}

	public Runtime runtime() {
		return runtime;
	}

	public SystemSchema project(String project) {
		this.project = project;
		return this;
	}

	public SystemSchema name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show here; passing
	 * null makes tag() return null.
	 */
	public SystemSchema tag(List<String> tag) {
		this.tag = tag;
		return this;
	}

	public SystemSchema jmxPort(Integer jmxPort) {
		this.jmxPort = jmxPort;
		return this;
	}

	public SystemSchema publicURL(String publicURL) {
		this.publicURL = publicURL;
		return this;
	}

	public SystemSchema packaging(Packaging packaging) {
		this.packaging = packaging;
		return this;
	}

	/**
	 * Same rule as tag: the given list is kept by reference, not copied.
	 */
	public SystemSchema artifactoryList(List<Artifactory> artifactoryList) {
		this.artifactoryList = artifactoryList;
		return this;
	}

	public SystemSchema runtime(Runtime runtime) {
		this.runtime = runtime;
		return this;
	}
}
