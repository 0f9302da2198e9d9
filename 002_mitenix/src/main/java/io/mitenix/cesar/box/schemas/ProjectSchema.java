/*
 * Serializable holder for a single project name, empty by default, with a fluent setter that
 * returns this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class ProjectSchema implements Serializable {
	private String name;


	public ProjectSchema() {
		name = "";
	}


	/* Getters */


	public String name() {
		return name;
	}


	/* Setters */


	public ProjectSchema name(String name) {
		this.name = name;
		return this;
	}
}
