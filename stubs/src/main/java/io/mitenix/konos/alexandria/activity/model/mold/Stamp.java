// Stand-in for the activity framework's stamp (io.mitenix.konos.alexandria.activity.model.mold): one
// value of a mold, computed from the shown object.
package io.mitenix.konos.alexandria.activity.model.mold;

import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class Stamp<S extends Stamp<S>> {
	private String name;
	private String label;
	private String defaultStyle;
	private Value value;
	private Value style;

	public String name() {
		return name;
	}

	public S name(String name) {
		this.name = name;
		return (S) this;
	}

	public S label(String label) {
		this.label = label;
		return (S) this;
	}

	public S defaultStyle(String style) {
		this.defaultStyle = style;
		return (S) this;
	}

	public S style(Value style) {
		this.style = style;
		return (S) this;
	}

	public S value(Value value) {
		this.value = value;
		return (S) this;
	}

	public Object value(Object object, ActivitySession session) {
		return value == null ? null : value.value(object, session);
	}

	/** The stamp as shown for object: its name, kind, label, value and style. */
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("stamp", name);
		result.put("kind", getClass().getSimpleName().toLowerCase());
		result.put("label", label);
		result.put("value", value(object, session));
		put(result, "style", style, object, session);
		return result;
	}

	protected static void put(Map<String, Object> map, String key, Value value, Object object, ActivitySession session) {
		if (value != null) map.put(key, value.value(object, session));
	}

	public interface Value {
		Object value(Object object, ActivitySession session);
	}

	public interface Editable {
		Refresh onChange(Object object, String value, ActivitySession session);

		enum Refresh {
			None, Object
		}
	}
}
