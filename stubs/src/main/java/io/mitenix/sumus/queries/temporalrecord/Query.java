// Stand-in for the analytics framework's temporal record query (io.mitenix.sumus.queries.temporalrecord):
// the records of a concept in a time range, of some elements.
package io.mitenix.sumus.queries.temporalrecord;

import io.mitenix.konos.alexandria.activity.model.TimeRange;
import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.tara.magritte.Concept;

import java.util.List;

public class Query {
	private final NameSpace nameSpace;
	private final Concept concept;
	private final TimeRange range;
	private List<String> ids;

	public Query(NameSpace nameSpace, Concept concept, TimeRange range) {
		this.nameSpace = nameSpace;
		this.concept = concept;
		this.range = range;
	}

	/** Only the records referring to an element of these ids. */
	public Query filter(List<String> ids) {
		this.ids = ids;
		return this;
	}

	public NameSpace nameSpace() {
		return nameSpace;
	}

	public Concept concept() {
		return concept;
	}

	public TimeRange range() {
		return range;
	}

	public List<String> ids() {
		return ids;
	}
}
