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

	public Feeder status(FeederStatus status) {
		super.status(status);
		return this;
	}
}
