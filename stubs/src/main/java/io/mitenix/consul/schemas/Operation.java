// Stand-in for the consul agent's schema (io.mitenix.consul.schemas.Operation): one JMX operation a system
// offers, as the agent reports it, its name being the signature, e.g. "String greet(int x)".
package io.mitenix.consul.schemas;

public class Operation {
	private String name;
	private String description;

	public String name() {
		return name;
	}

	public String description() {
		return description;
	}
}
