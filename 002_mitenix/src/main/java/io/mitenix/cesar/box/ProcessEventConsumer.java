package io.mitenix.cesar.box;

import java.util.function.Consumer;

public abstract class ProcessEventConsumer implements Consumer<String> {
	private final String user;

	public ProcessEventConsumer(String user) {
		this.user = user;
	}

	public String user() {
		return user;
	}
}
