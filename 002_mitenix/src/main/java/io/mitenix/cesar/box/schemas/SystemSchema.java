/*
 * Serializable description of a system: project and name strings, a tag list, a JMX port, a public
 * URL, plus a nested Packaging, an Artifactory list and a Runtime. Each field has a no-argument
 * getter and a same-named setter returning this, so a schema is built by chaining setters after
 * the constructor.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemSchema implements Serializable {
	private String project;
	private String name;
	private List<String> tag;
	private Integer jmxPort;
	private String publicURL;
	private Packaging packaging;
	private List<Artifactory> artifactoryList;
	/**
	 * Refers to the Runtime class of this package, which shadows java.lang.Runtime here.
	 */
	private Runtime runtime;


	/**
	 * Strings, the tag list, jmxPort and the Artifactory list get defaults, but packaging and
	 * runtime stay null until their setters run.
	 */
	public SystemSchema() {
		project = "";
		name = "";
		tag = new ArrayList<String>();
		jmxPort = 0;
		publicURL = "";
		artifactoryList = new ArrayList<Artifactory>();
	}


	/* Getters */


	public String project() {
		return project;
	}

	public String name() {
		return name;
	}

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


	/* Setters */


	public SystemSchema project(String project) {
		this.project = project;
		return this;
	}

	public SystemSchema name(String name) {
		this.name = name;
		return this;
	}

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

	public SystemSchema artifactoryList(List<Artifactory> artifactoryList) {
		this.artifactoryList = artifactoryList;
		return this;
	}

	public SystemSchema runtime(Runtime runtime) {
		this.runtime = runtime;
		return this;
	}
}
