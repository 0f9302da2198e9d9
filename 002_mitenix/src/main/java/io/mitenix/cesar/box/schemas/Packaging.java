/*
 * Serializable holder for a packaging description (artifact, classpath prefix, Parameter list),
 * each field read by a no-argument accessor and set by a same-named method returning this for
 * chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Packaging implements Serializable {
	private String artifact;
	private String classpathPrefix;
	private List<Parameter> parameterList;


	public Packaging() {
		artifact = "";
		classpathPrefix = "";
		parameterList = new ArrayList<Parameter>();
	}


	/* Getters */


	public String artifact() {
		return artifact;
	}

	public String classpathPrefix() {
		return classpathPrefix;
	}

	public List<Parameter> parameterList() {
		return parameterList;
	}


	/* Setters */


	public Packaging artifact(String artifact) {
		this.artifact = artifact;
		return this;
	}

	public Packaging classpathPrefix(String classpathPrefix) {
		this.classpathPrefix = classpathPrefix;
		return this;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes by the caller show through
	 * parameterList().
	 */
	public Packaging parameterList(List<Parameter> parameterList) {
		this.parameterList = parameterList;
		return this;
	}
}
