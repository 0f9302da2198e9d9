/*
 * Serializable time window with from and to Instants and a scale string, set through fluent
 * setters that return this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TimeRange implements Serializable {
	private Instant from;
	private Instant to;
	private String scale;


	/**
	 * Only scale gets a default; from and to stay null until set.
	 */
	public TimeRange() {
		scale = "";
	}


	/* Getters */


	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	public String scale() {
		return scale;
	}


	/* Setters */


	public TimeRange from(Instant from) {
		this.from = from;
		return this;
	}

	public TimeRange to(Instant to) {
		this.to = to;
		return this;
	}

	public TimeRange scale(String scale) {
		this.scale = scale;
		return this;
	}
}
