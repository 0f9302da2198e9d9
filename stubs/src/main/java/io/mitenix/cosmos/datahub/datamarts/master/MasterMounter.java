// Stand-in for the federation's master mounter (io.mitenix.cosmos.datahub.datamarts.master.MasterMounter):
// puts the events of a datamart source into the master datamart.
package io.mitenix.cosmos.datahub.datamarts.master;

import io.mitenix.alexandria.event.Event;

public interface MasterMounter {
	MasterMounter useListeners(boolean useListeners);

	void mount(Event event);

	default void update(MasterConcept owner, String attribute, Object value) {
		owner.set(attribute, value);
	}

	enum Operation {Create, Update, Remove, Skip}
}
