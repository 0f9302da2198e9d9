// Stand-in for the graph framework's store (io.mitenix.tara.magritte.Store): keeps the saved root
// nodes of each stash in memory for the graphs that share it, and writes resources (logos, logs)
// as files under its directory, the box's home folder.
package io.mitenix.tara.magritte;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
	private final File directory;
	private final Map<String, Set<Node>> stashes = new HashMap<>();

	public Store(File directory) {
		this.directory = directory;
	}

	public File directory() {
		return directory;
	}

	synchronized List<Node> stash(String stash) {
		return stashes.containsKey(stash) ? new ArrayList<>(stashes.get(stash)) : null;
	}

	synchronized void save(Node root) {
		stashes.computeIfAbsent(root.stash(), s -> new LinkedHashSet<>()).add(root);
	}

	synchronized void remove(Node root) {
		if (stashes.containsKey(root.stash())) stashes.get(root.stash()).remove(root);
	}

	public URL writeResource(InputStream content, String path, URL old) {
		try {
			File file = new File(directory, path);
			file.getParentFile().mkdirs();
			Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			URL url = file.toURI().toURL();
			if (old != null && !old.equals(url)) deleteResource(old);
			return url;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void deleteResource(URL url) {
		try {
			Files.deleteIfExists(Paths.get(url.toURI()));
		} catch (IOException | URISyntaxException | IllegalArgumentException e) {
			throw new IllegalArgumentException("Resource not deleted: " + url, e);
		}
	}
}
