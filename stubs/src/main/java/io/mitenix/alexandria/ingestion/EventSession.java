// Stand-in for the framework's event ingestion session (io.mitenix.alexandria.ingestion.EventSession): keeps
// up to bufferSize events, then appends their message texts to the tub files <tank>.<timetag>.session of the
// stage directory.
package io.mitenix.alexandria.ingestion;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventSession {
	private final File stage;
	private final int bufferSize;
	private final Map<String, StringBuilder> tubs = new LinkedHashMap<>();
	private int count = 0;

	EventSession(File stage, int bufferSize) {
		this.stage = stage;
		this.bufferSize = bufferSize;
	}

	public synchronized void put(String tank, Timetag timetag, Event event) {
		tubs.computeIfAbsent(tank + "." + timetag.value() + ".session", k -> new StringBuilder()).append(event.toString());
		if (++count >= bufferSize) flush();
	}

	public synchronized void flush() {
		try {
			for (Map.Entry<String, StringBuilder> tub : tubs.entrySet())
				Files.writeString(new File(stage, tub.getKey()).toPath(), tub.getValue(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		tubs.clear();
		count = 0;
	}

	public void close() {
		flush();
	}
}
