// Stand-in for the graph framework's store (io.mitenix.tara.magritte.Store): keeps the saved root
// nodes of each stash in memory for the graphs that share it, writes each saved stash as the file
// <directory>/<stash>.stash (Graph.loadStashes reads it back), and writes resources (logos, logs)
// as files under its directory, the box's home folder.
//
// A stash file is plain text, one item a line, each node followed by its components:
//   node<TAB><id>[<TAB><owner id>]   a node; a component names its owner
//   layer<TAB><class>                a layer of that node (its concepts and facets, in the order added)
//   var<TAB><name><TAB><values>      a variable of that layer, its values a JSON array of texts: a
//                                    reference is the node's id, a native its class, an instant ISO-8601
// Null values are left out, and so is a variable with no value. Lines starting with # are comments.
package io.mitenix.tara.magritte;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class Store {
	private static final Gson Json = new GsonBuilder().disableHtmlEscaping().create();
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

	/**
	 * The lines of the stash's file when the store holds none of its nodes yet (null when there is
	 * no file); from then on the store holds the stash, and the reader hands on its roots with keep.
	 */
	synchronized List<String> open(String stash) {
		File file = file(stash);
		if (stashes.containsKey(stash) || !file.exists()) return null;
		stashes.put(stash, new LinkedHashSet<>());
		try {
			return Files.readAllLines(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	synchronized void keep(Node root) {
		stashes.computeIfAbsent(root.stash(), s -> new LinkedHashSet<>()).add(root);
	}

	/**
	 * The stashes saved at the top of the directory (the model's own, such as Users).
	 */
	List<String> topStashes() {
		File[] files = directory.listFiles(f -> f.isFile() && f.getName().endsWith(".stash"));
		return files == null ? new ArrayList<>() : Arrays.stream(files).map(f -> f.getName().substring(0, f.getName().length() - ".stash".length())).collect(Collectors.toList());
	}

	synchronized void save(Node root) {
		keep(root);
		write(root.stash());
	}

	/**
	 * A deleted root leaves its stash; a deleted component leaves its root's. The stash's file is
	 * written again, or removed when no node is left.
	 */
	synchronized void remove(Node node) {
		Node root = node;
		while (root.owner() != null) root = root.owner();
		if (!stashes.containsKey(root.stash())) return;
		if (root == node) stashes.get(root.stash()).remove(root);
		write(root.stash());
	}

	private File file(String stash) {
		return new File(directory, stash + ".stash");
	}

	private void write(String stash) {
		File file = file(stash);
		try {
			if (stashes.get(stash).isEmpty()) {
				Files.deleteIfExists(file.toPath());
				return;
			}
			StringBuilder text = new StringBuilder("# stash " + stash + ": node<TAB>id[<TAB>owner id], layer<TAB>class, var<TAB>name<TAB>JSON array of values (see io.mitenix.tara.magritte.Store)\n");
			stashes.get(stash).forEach(root -> write(root, text));
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void write(Node node, StringBuilder text) {
		text.append("node\t").append(node.id()).append(node.owner() != null ? "\t" + node.owner().id() : "").append('\n');
		for (Layer layer : new ArrayList<>(node.layers)) {
			text.append("layer\t").append(layer.getClass().getName()).append('\n');
			layer.variables$().forEach((name, values) -> {
				List<String> texts = values.stream().map(Store::text).filter(Objects::nonNull).collect(Collectors.toList());
				if (!texts.isEmpty()) text.append("var\t").append(name).append('\t').append(Json.toJson(texts)).append('\n');
			});
		}
		node.componentList().forEach(c -> write(c, text));
	}

	private static String text(Object value) {
		if (value == null) return null;
		if (value instanceof Layer) return ((Layer) value).core$().id();
		if (value instanceof Node) return ((Node) value).id();
		if (value instanceof Function) return value.getClass().getCanonicalName() != null ? value.getClass().getName() : null;
		if (value instanceof Enum) return ((Enum<?>) value).name();
		return value.toString();
	}

	static List<String> values(String json) {
		return List.of(Json.fromJson(json, String[].class));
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
