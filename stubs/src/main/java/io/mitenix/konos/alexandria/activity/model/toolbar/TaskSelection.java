// Stand-in for the activity framework's toolbar task (io.mitenix.konos.alexandria.activity.model.toolbar):
// an operation on the selected records of a catalog.
package io.mitenix.konos.alexandria.activity.model.toolbar;

import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class TaskSelection {
	private String name;
	private String title;
	private String alexandriaIcon;
	private Execution execution;

	public String name() {
		return name;
	}

	public TaskSelection name(String name) {
		this.name = name;
		return this;
	}

	public String title() {
		return title;
	}

	public TaskSelection title(String title) {
		this.title = title;
		return this;
	}

	public TaskSelection alexandriaIcon(String icon) {
		this.alexandriaIcon = icon;
		return this;
	}

	public Execution execute() {
		return execution;
	}

	public TaskSelection execute(Execution execution) {
		this.execution = execution;
		return this;
	}

	public enum Refresh {
		None, Catalog
	}

	public interface Execution {
		Refresh execute(Element element, String option, List<Object> selection, ActivitySession session);
	}
}
