// Stand-in for the activity framework's mold block (io.mitenix.konos.alexandria.activity.model.mold):
// stamps and inner blocks, hidden for some objects.
package io.mitenix.konos.alexandria.activity.model.mold;

import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedCatalog;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.EmbeddedDisplay;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Block {
	private final List<Layout> layouts = new ArrayList<>();
	private final List<Object> content = new ArrayList<>();
	private String name;
	private String style;
	private boolean expanded;
	private boolean hiddenIfMobile;
	private Hidden hidden;

	public Block name(String name) {
		this.name = name;
		return this;
	}

	public Block expanded(boolean expanded) {
		this.expanded = expanded;
		return this;
	}

	public Block hiddenIfMobile(boolean hidden) {
		this.hiddenIfMobile = hidden;
		return this;
	}

	public Block style(String style) {
		this.style = style;
		return this;
	}

	public Block hidden(Hidden hidden) {
		this.hidden = hidden;
		return this;
	}

	public Block add(Layout layout) {
		layouts.add(layout);
		return this;
	}

	public Block add(Block block) {
		content.add(block);
		return this;
	}

	public Block add(Stamp<?> stamp) {
		content.add(stamp);
		return this;
	}

	/** The block as shown for object, null when hidden; embedder places embedded stamps (null: left out). */
	public Map<String, Object> render(Object object, ActivitySession session, Function<Stamp<?>, Object> embedder) {
		if (hidden != null && hidden.hidden(object)) return null;
		List<Map<String, Object>> rendered = new ArrayList<>();
		for (Object item : content) {
			Map<String, Object> map = item instanceof Block ? ((Block) item).render(object, session, embedder) : render((Stamp<?>) item, object, session, embedder);
			if (map != null) rendered.add(map);
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("block", name);
		result.put("content", rendered);
		return result;
	}

	private Map<String, Object> render(Stamp<?> stamp, Object object, ActivitySession session, Function<Stamp<?>, Object> embedder) {
		Map<String, Object> result = stamp.render(object, session);
		if (!(stamp instanceof EmbeddedCatalog) && !(stamp instanceof EmbeddedDisplay)) return result;
		Object display = embedder == null ? null : embedder.apply(stamp);
		if (display == null) return null;
		result.put("display", display);
		return result;
	}

	public <S extends Stamp<?>> S stamp(String name, Class<S> kind) {
		for (Object item : content) {
			if (item instanceof Block) {
				S stamp = ((Block) item).stamp(name, kind);
				if (stamp != null) return stamp;
			} else if (kind.isInstance(item) && name.equals(((Stamp<?>) item).name())) return kind.cast(item);
		}
		return null;
	}

	public enum Layout {
		Vertical, Horizontal, Center, CenterJustified, Start, StartJustified, EndJustified, Justified, Flexible, Wrap
	}

	public interface Hidden {
		boolean hidden(Object object);
	}
}
