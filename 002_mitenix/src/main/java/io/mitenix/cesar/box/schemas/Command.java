package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A command for a device: the operation and its parameters, which callers fill through
 * parameters().
 */
public class Command implements Serializable {
	private String operation = "";
	private Map<String, String> parameters = new HashMap<>();


	public String operation() {
		return operation;
	}

	public Map<String, String> parameters() {
		return parameters;
	}

	public Command operation(String operation) {
		this.operation = operation;
		return this;
	}
}
