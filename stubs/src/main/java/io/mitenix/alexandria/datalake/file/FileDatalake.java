// Stand-in for the framework's file datalake (io.mitenix.alexandria.datalake.file.FileDatalake): a
// directory where each tub is the file <tank>.<timetag>.session holding the message texts of its events,
// as the ingestion sessions write and push them.
package io.mitenix.alexandria.datalake.file;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.datalake.Datalake;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.MessageReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class FileDatalake implements Datalake {
	private final File root;

	public FileDatalake(File root) {
		this.root = root;
	}

	@Override
	public EventStore eventStore() {
		return tank -> () -> {
			File[] files = root.listFiles(f -> f.getName().matches(Pattern.quote(tank) + "\\.\\d+\\.session"));
			return files == null ? Stream.empty() : Arrays.stream(files).map(f -> tub(timetagOf(tank, f), f));
		};
	}

	private static String timetagOf(String tank, File file) {
		return file.getName().substring(tank.length() + 1, file.getName().length() - ".session".length());
	}

	private static EventStore.Tub tub(String timetag, File file) {
		return new EventStore.Tub() {
			public Timetag timetag() {
				return new Timetag(timetag);
			}

			public Iterator<Event> events() {
				try {
					return StreamSupport.stream(new MessageReader(new FileInputStream(file)).spliterator(), false).map(Event::new).iterator();
				} catch (FileNotFoundException e) {
					throw new UncheckedIOException(e);
				}
			}
		};
	}
}
