/*
 * Holds a serializable name/value pair of strings, both starting empty, whose setters return this
 * instance so calls chain.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class Parameter implements Serializable {
	private String name = "";
	private String value = "";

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
