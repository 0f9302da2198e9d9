// Stand-in for the framework's file helper (io.mitenix.alexandria.ingestion.FS): the files under a directory.
package io.mitenix.alexandria.ingestion;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class FS {
	public static Stream<File> allFilesIn(File directory, Predicate<File> filter) {
		try {
			return Files.walk(directory.toPath()).filter(Files::isRegularFile).map(Path::toFile).filter(filter);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
