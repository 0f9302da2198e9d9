// Stand-in for the framework's message reader (io.mitenix.alexandria.message.MessageReader): reads back,
// one after another, the messages of a text written by Message.toString(). Only '\n' ends a line; blank
// lines outside a value are skipped.
package io.mitenix.alexandria.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class MessageReader implements Iterable<Message> {
	private final String[] lines;
	private int line = 0;

	public MessageReader(String text) {
		this.lines = text.split("\n", -1);
	}

	public MessageReader(InputStream stream) {
		this(read(stream));
	}

	public Message next() {
		while (line < lines.length && !lines[line].startsWith("[")) line++;
		if (line >= lines.length) return null;
		List<Message> path = new ArrayList<>();
		do {
			String[] types = lines[line].substring(1, lines[line].lastIndexOf(']')).split("\\.");
			if (types.length == 1 && !path.isEmpty()) break;
			Message message = new Message(types[types.length - 1]);
			while (path.size() >= types.length) path.remove(path.size() - 1);
			if (!path.isEmpty()) path.get(path.size() - 1).add(message);
			path.add(message);
			line++;
			readAttributes(message);
		} while (line < lines.length);
		return path.get(0);
	}

	private void readAttributes(Message message) {
		for (; line < lines.length && !lines[line].startsWith("["); line++) {
			String text = lines[line];
			int colon = text.indexOf(':');
			if (colon < 0) continue;
			String name = text.substring(0, colon);
			if (text.length() > colon + 1) {
				message.append(name, text.substring(colon + (text.charAt(colon + 1) == ' ' ? 2 : 1)));
				continue;
			}
			List<String> value = new ArrayList<>();
			while (line + 1 < lines.length && lines[line + 1].startsWith("\t")) value.add(lines[++line].substring(1));
			message.append(name, String.join("\n", value));
		}
	}

	@Override
	public Iterator<Message> iterator() {
		return new Iterator<>() {
			private Message next = MessageReader.this.next();

			public boolean hasNext() {
				return next != null;
			}

			public Message next() {
				if (next == null) throw new NoSuchElementException();
				Message message = next;
				next = MessageReader.this.next();
				return message;
			}
		};
	}

	private static String read(InputStream stream) {
		try (stream) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
