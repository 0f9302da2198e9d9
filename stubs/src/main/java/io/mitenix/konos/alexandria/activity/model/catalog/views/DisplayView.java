// Stand-in for the activity framework's display view (io.mitenix.konos.alexandria.activity.model.catalog.views):
// a catalog view that is a display of its own (a chart).
package io.mitenix.konos.alexandria.activity.model.catalog.views;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.CatalogInstantBlock;
import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.function.Consumer;

public class DisplayView extends AbstractView {
	private ScopeManager scopeManager;
	private DisplayLoader displayLoader;
	private boolean hideNavigator;

	public ScopeManager scopeManager() {
		return scopeManager;
	}

	public DisplayView scopeManager(ScopeManager manager) {
		this.scopeManager = manager;
		return this;
	}

	public DisplayView hideNavigator(boolean hide) {
		this.hideNavigator = hide;
		return this;
	}

	public DisplayLoader displayLoader() {
		return displayLoader;
	}

	public DisplayView displayLoader(DisplayLoader loader) {
		this.displayLoader = loader;
		return this;
	}

	public interface ScopeManager {
		void manage(AlexandriaDisplay display, Scope scope);
	}

	public interface DisplayLoader {
		AlexandriaDisplay load(Object context, Consumer<Boolean> loadingListener, Consumer<CatalogInstantBlock> instantListener, ActivitySession session);
	}
}
