// Stand-in for the federation's master entity (io.mitenix.cosmos.datahub.datamarts.master.MasterEntity): an
// entity of the master datamart, of one definition, known by its id.
package io.mitenix.cosmos.datahub.datamarts.master;

import io.mitenix.ness.master.reflection.EntityDefinition;

public abstract class MasterEntity extends MasterConcept {
	final EntityDefinition definition;
	private final String id;

	protected MasterEntity(EntityDefinition definition, String id, MasterDatamart datamart) {
		super(datamart);
		this.definition = definition;
		this.id = id;
	}

	public String id() {
		return id;
	}
}
