// Stand-in for the activity framework's catalog group
// (io.mitenix.konos.alexandria.activity.model.catalog.arrangement): a label and the objects under it.
package io.mitenix.konos.alexandria.activity.model.catalog.arrangement;

import java.util.ArrayList;
import java.util.List;

public class Group {
	private String label;
	private List<Object> objects = new ArrayList<>();

	public String label() {
		return label;
	}

	public Group label(String label) {
		this.label = label;
		return this;
	}

	public List<Object> objects() {
		return objects;
	}

	public Group objects(List<?> objects) {
		this.objects = new ArrayList<>(objects);
		return this;
	}
}
