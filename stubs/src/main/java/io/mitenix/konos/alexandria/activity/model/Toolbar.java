// Stand-in for the activity framework's catalog toolbar model
// (io.mitenix.konos.alexandria.activity.model): search and the tasks on a selection.
package io.mitenix.konos.alexandria.activity.model;

import io.mitenix.konos.alexandria.activity.model.toolbar.TaskSelection;

import java.util.ArrayList;
import java.util.List;

public class Toolbar {
	private final List<TaskSelection> tasks = new ArrayList<>();
	private boolean canSearch;

	public boolean canSearch() {
		return canSearch;
	}

	public Toolbar canSearch(boolean canSearch) {
		this.canSearch = canSearch;
		return this;
	}

	public Toolbar add(TaskSelection task) {
		tasks.add(task);
		return this;
	}

	public List<TaskSelection> tasks() {
		return tasks;
	}
}
