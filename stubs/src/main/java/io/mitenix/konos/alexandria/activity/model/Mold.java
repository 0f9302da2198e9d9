// Stand-in for the activity framework's mold model (io.mitenix.konos.alexandria.activity.model):
// the blocks of stamps that show one object.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.model.mold.Block;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class Mold extends Element {
	private final List<Block> blocks = new ArrayList<>();
	private String type;

	public Mold add(Block block) {
		blocks.add(block);
		return this;
	}

	public Mold type(String type) {
		this.type = type;
		return this;
	}

	public String type() {
		return type;
	}

	/** The visible blocks with the values of their stamps for object; embedder places embedded stamps. */
	public List<Map<String, Object>> render(Object object, ActivitySession session, Function<Stamp<?>, Object> embedder) {
		List<Map<String, Object>> result = new ArrayList<>();
		blocks.stream().map(b -> b.render(object, session, embedder)).filter(Objects::nonNull).forEach(result::add);
		return result;
	}

	/** The first stamp of that name and kind (stamp names may repeat). */
	public <S extends Stamp<?>> S stamp(String name, Class<S> kind) {
		for (Block block : blocks) {
			S stamp = block.stamp(name, kind);
			if (stamp != null) return stamp;
		}
		return null;
	}
}
