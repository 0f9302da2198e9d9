// Stand-in for the consul agent's schema (io.mitenix.consul.schemas.OperationResult): the answer to one
// operation invoked on a system.
package io.mitenix.consul.schemas;

public class OperationResult {
	private Boolean success;
	private String remarks;

	public Boolean success() {
		return success;
	}

	public String remarks() {
		return remarks;
	}
}
