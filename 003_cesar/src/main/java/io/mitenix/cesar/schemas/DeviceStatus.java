/*
 * Pairs a screen string with a nested Status; CesarRestAccessor.getDevice decodes device responses
 * into this shape.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class DeviceStatus implements Serializable {
	private String screen = "";
	/**
	 * Null until set or decoded, while screen starts as "".
	 */
	private Status status;

	public String screen() {
		return screen;
	}

	public Status status() {
		return status;
	}

	public DeviceStatus screen(String screen) {
		this.screen = screen;
		return this;
	}

	public DeviceStatus status(Status status) {
		this.status = status;
		return this;
	}
}
