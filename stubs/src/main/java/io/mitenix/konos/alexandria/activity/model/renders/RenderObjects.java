// Stand-in for the activity framework's objects render (io.mitenix.konos.alexandria.activity.model.renders):
// a panel shown for each entry of a source.
package io.mitenix.konos.alexandria.activity.model.renders;

import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class RenderObjects extends Render {
	private Panel panel;
	private Source source;

	public Panel panel() {
		return panel;
	}

	public RenderObjects panel(Panel panel) {
		this.panel = panel;
		return this;
	}

	public Source source() {
		return source;
	}

	public RenderObjects source(Source source) {
		this.source = source;
		return this;
	}

	public interface Source {
		List<Entry> entries(ActivitySession session);

		class Entry {
			private String id;
			private String name;
			private Object object;

			public String id() {
				return id;
			}

			public Entry id(String id) {
				this.id = id;
				return this;
			}

			public String name() {
				return name;
			}

			public Entry name(String name) {
				this.name = name;
				return this;
			}

			public Object object() {
				return object;
			}

			public Entry object(Object object) {
				this.object = object;
				return this;
			}
		}
	}
}
