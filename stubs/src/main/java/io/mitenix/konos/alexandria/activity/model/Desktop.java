// Stand-in for the activity framework's desktop model (io.mitenix.konos.alexandria.activity.model):
// the root screen, with its title and the layout it opens.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaLayout;

public class Desktop extends Element {
	private String title;
	private String subtitle;
	private String logo;
	private String favicon;
	private LayoutDisplayProvider layoutDisplayProvider;

	public String title() {
		return title;
	}

	public Desktop title(String title) {
		this.title = title;
		return this;
	}

	public String subtitle() {
		return subtitle;
	}

	public Desktop subtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	public String logo() {
		return logo;
	}

	public Desktop logo(String logo) {
		this.logo = logo;
		return this;
	}

	public String favicon() {
		return favicon;
	}

	public Desktop favicon(String favicon) {
		this.favicon = favicon;
		return this;
	}

	public LayoutDisplayProvider layoutDisplayProvider() {
		return layoutDisplayProvider;
	}

	public Desktop layoutDisplayProvider(LayoutDisplayProvider provider) {
		this.layoutDisplayProvider = provider;
		return this;
	}

	public interface LayoutDisplayProvider {
		AlexandriaLayout display();
	}
}
