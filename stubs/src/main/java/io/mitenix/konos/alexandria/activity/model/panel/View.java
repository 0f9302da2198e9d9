// Stand-in for the activity framework's panel view (io.mitenix.konos.alexandria.activity.model.panel):
// a tab or fixed part of a panel, hidden for some objects.
package io.mitenix.konos.alexandria.activity.model.panel;

import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.renders.Render;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class View extends AbstractView {
	private Render render;
	private Layout layout = Layout.Tab;
	private Hidden hidden;

	public View name(String name) {
		super.name(name);
		return this;
	}

	public View label(String label) {
		super.label(label);
		return this;
	}

	public Render render() {
		return render;
	}

	public View render(Render render) {
		this.render = render;
		return this;
	}

	public Layout layout() {
		return layout;
	}

	public View layout(Layout layout) {
		this.layout = layout;
		return this;
	}

	public View hidden(Hidden hidden) {
		this.hidden = hidden;
		return this;
	}

	public boolean hidden(Object object, ActivitySession session) {
		return hidden != null && hidden.hidden(object, session);
	}

	public enum Layout {
		Tab, LeftFixed, RightFixed
	}

	public interface Hidden {
		boolean hidden(Object object, ActivitySession session);
	}
}
