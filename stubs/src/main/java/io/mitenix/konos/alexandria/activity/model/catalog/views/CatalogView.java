// Stand-in for the activity framework's record views (io.mitenix.konos.alexandria.activity.model.catalog.views):
// records shown one per row or cell with a mold.
package io.mitenix.konos.alexandria.activity.model.catalog.views;

import io.mitenix.konos.alexandria.activity.model.AbstractView;
import io.mitenix.konos.alexandria.activity.model.Mold;

public class CatalogView extends AbstractView {
	private String noRecordsMessage;
	private int width;
	private Mold mold;

	public String noRecordsMessage() {
		return noRecordsMessage;
	}

	public CatalogView noRecordsMessage(String message) {
		this.noRecordsMessage = message;
		return this;
	}

	public CatalogView width(int width) {
		this.width = width;
		return this;
	}

	public Mold mold() {
		return mold;
	}

	public CatalogView mold(Mold mold) {
		this.mold = mold;
		return this;
	}
}
