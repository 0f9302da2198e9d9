package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * The chat bot's answer: a text in raw, or a file whose content is Base64 in raw, with its file
 * name and title. The chat connector reads the same JSON fields.
 */
public class BotResponse implements Serializable {
	private Type type = Type.text;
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

	public BotResponse type(Type type) {
		this.type = type;
		return this;
	}

	public BotResponse raw(String raw) {
		this.raw = raw;
		return this;
	}

	public BotResponse fileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public BotResponse title(String title) {
		this.title = title;
		return this;
	}
}
