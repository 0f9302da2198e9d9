/*
 * Holds one application's state as a serializable record: ids for itself, its container and its
 * artifact, two port numbers, and running and debugging flags. Each field has a no-argument reader
 * and a same-named writer that returns this, so setters chain, e.g. new
 * Application().id(x).running(true).
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class Application implements Serializable {
	private String id;
	private String container;
	private String artifact;
	/**
	 * Ports stay 0 until a writer sets them, and the writers do no range check.
	 */
	private int debugPort = 0;
	private int managementPort = 0;
	/**
	 * Boxed Boolean starts as false, but the writer accepts null, so running() or debugging() may
	 * return null.
	 */
	private Boolean running = false;
	private Boolean debugging = false;


	public String id() {
		return id;
	}

	public String container() {
		return container;
	}

	public String artifact() {
		return artifact;
	}

	public int debugPort() {
		return debugPort;
	}

	public int managementPort() {
		return managementPort;
	}

	public Boolean running() {
		return running;
	}

	public Boolean debugging() {
		return debugging;
	}

	public Application id(String id) {
		this.id = id;
		return this;
	}

	public Application container(String container) {
		this.container = container;
		return this;
	}

	public Application artifact(String artifact) {
		this.artifact = artifact;
		return this;
	}

	public Application debugPort(int debugPort) {
		this.debugPort = debugPort;
		return this;
	}

	public Application managementPort(int managementPort) {
		this.managementPort = managementPort;
		return this;
	}

	public Application running(Boolean running) {
		this.running = running;
		return this;
	}

	public Application debugging(Boolean debugging) {
		this.debugging = debugging;
		return this;
	}
}
