// Stand-in for the framework's ingestion session handler (io.mitenix.alexandria.ingestion.SessionHandler):
// sessions write their tubs as <tank>.<timetag>.session files in the stage directory; pushTo moves them
// into a datalake directory (FileDatalake), appending to the tubs already there.
package io.mitenix.alexandria.ingestion;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Collectors;

public class SessionHandler {
	private final File stage;

	public SessionHandler(File stage) {
		this.stage = stage;
		stage.mkdirs();
	}

	public EventSession createEventSession(int bufferSize) {
		return new EventSession(stage, bufferSize);
	}

	public SetSession createSetSession(int bufferSize) {
		return new SetSession();
	}

	public void pushTo(File datalake) {
		datalake.mkdirs();
		List<File> sessions = FS.allFilesIn(stage, f -> f.getName().endsWith(".session")).collect(Collectors.toList());
		try {
			for (File session : sessions) {
				Files.write(new File(datalake, session.getName()).toPath(), Files.readAllBytes(session.toPath()), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				Files.delete(session.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
