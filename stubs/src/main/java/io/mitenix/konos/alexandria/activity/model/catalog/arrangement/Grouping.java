// Stand-in for the activity framework's catalog grouping
// (io.mitenix.konos.alexandria.activity.model.catalog.arrangement): the groups of the listed objects.
package io.mitenix.konos.alexandria.activity.model.catalog.arrangement;

import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class Grouping extends Arrangement {
	private Histogram histogram;
	private Groups groups;

	public Histogram histogram() {
		return histogram;
	}

	public Grouping histogram(Histogram histogram) {
		this.histogram = histogram;
		return this;
	}

	public Groups groups() {
		return groups;
	}

	public Grouping groups(Groups groups) {
		this.groups = groups;
		return this;
	}

	public enum Histogram {
		Percentage, Absolute
	}

	public interface Groups {
		List<Group> groups(List<Object> objects, ActivitySession session);
	}
}
