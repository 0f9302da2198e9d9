/*
 * Adds a consumer to the box's log subscribers for the process when the socket opens, and takes it
 * out again when the socket closes.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkNotifier;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ProjectEventConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * While the push socket is open, the log lines of the process (its identifier) are pushed through
 * it.
 */
public class LogAction {
	public CesarBox box;
	public SparkContext context;
	public String process;
	/**
	 * Holds this socket's own consumer so that onClose removes exactly it and not another
	 * socket's.
	 */
	private ProjectEventConsumer consumer;

	public void onOpen(Client client, SparkNotifier notifier) {
		consumer = new ProjectEventConsumer(process) {
			@Override
			public void accept(String line) {
				notifier.notify(line);
			}
		};
		// Each process gets one list, created on first use, so several sockets can follow the same
		// process. A CopyOnWriteArrayList lets the list change while another thread walks it.
		box.logSubscribers().computeIfAbsent(process, p -> new CopyOnWriteArrayList<>()).add(consumer);
	}

	public void onClose(Client client) {
		// No list exists until a socket has opened for the process.
		List<ProjectEventConsumer> consumers = box.getLogSubscribers(process);
		if (consumers != null) consumers.remove(consumer);
	}
}
