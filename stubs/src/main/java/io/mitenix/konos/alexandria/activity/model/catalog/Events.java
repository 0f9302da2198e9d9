// Stand-in for the activity framework's catalog events (io.mitenix.konos.alexandria.activity.model.catalog):
// what a click on a record does.
package io.mitenix.konos.alexandria.activity.model.catalog;

import io.mitenix.konos.alexandria.activity.model.catalog.events.OnClickRecord;

public class Events {
	private OnClickRecord onClickRecord;

	public OnClickRecord onClickRecord() {
		return onClickRecord;
	}

	public Events onClickRecord(OnClickRecord onClickRecord) {
		this.onClickRecord = onClickRecord;
		return this;
	}
}
