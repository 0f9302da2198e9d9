package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

/**
 * A server that feeds data, whose status records are feeder statuses.
 */
public class Feeder extends AbstractFeeder {

	public Feeder(Node node) {
		super(node);
	}

	@Override
	public FeederStatus status() {
		ServerStatus status = super.status();
		return status != null ? status.a$(FeederStatus.class) : null;
	}

	/**
	 * A feeder's current status is its stored one, the one its status tank sets.
	 */
	@Override
	public ServerStatus currentStatus() {
		return status();
	}

	public Feeder status(FeederStatus status) {
		super.status(status);
		return this;
	}
}
