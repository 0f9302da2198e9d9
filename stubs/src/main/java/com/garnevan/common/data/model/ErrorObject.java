// Stand-in for the chat SDK's error answer (com.garnevan.common.data.model.ErrorObject).
package com.garnevan.common.data.model;

public class ErrorObject {
	private final String error;
	private final String message;

	public ErrorObject(String error, String message) {
		this.error = error;
		this.message = message;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}
}
