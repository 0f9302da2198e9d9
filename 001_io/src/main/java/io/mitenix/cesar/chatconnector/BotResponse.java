package io.mitenix.cesar.chatconnector;

/**
 * The box's answer to a chat line, read from the JSON of io.mitenix.cesar.box.schemas.BotResponse:
 * a text, or a file whose raw content is Base64.
 */
public class BotResponse {

	private Type type;
	private String raw;
	private String fileName;
	private String title;

	public enum Type {
		text, file
	}

	public Type type() {
		return type;
	}

	public String raw() {
		return raw;
	}

	public String fileName() {
		return fileName;
	}

	public String title() {
		return title;
	}
}
