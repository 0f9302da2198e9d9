/*
 * Holds a serializable packaging description; each no-argument method reads a field, and each
 * one-argument method replaces it and returns this so calls can chain.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Packaging implements Serializable {
	private String artifact = "";
	private String classpathPrefix = "";
	private List<Parameter> parameterList = new ArrayList<>();

	public String artifact() {
		return artifact;
	}

	public String classpathPrefix() {
		return classpathPrefix;
	}

	/**
	 * Returns the held list, not a copy, so edits by the caller change this object.
	 */
	public List<Parameter> parameterList() {
		return parameterList;
	}

	public Packaging artifact(String artifact) {
		this.artifact = artifact;
		return this;
	}

	public Packaging classpathPrefix(String classpathPrefix) {
		this.classpathPrefix = classpathPrefix;
		return this;
	}

	public Packaging parameterList(List<Parameter> parameterList) {
		this.parameterList = parameterList;
		return this;
	}
}
