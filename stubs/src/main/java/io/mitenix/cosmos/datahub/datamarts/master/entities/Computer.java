// Stand-in for the federation's Computer entity (io.mitenix.cosmos.datahub.datamarts.master.entities.Computer):
// a machine of the master datamart, known by its id.
package io.mitenix.cosmos.datahub.datamarts.master.entities;

import io.mitenix.cosmos.datahub.datamarts.master.MasterDatamart;
import io.mitenix.cosmos.datahub.datamarts.master.MasterEntity;
import io.mitenix.ness.master.reflection.EntityDefinition;

public class Computer extends MasterEntity {
	public static final EntityDefinition definition = () -> false;

	public Computer(String id, MasterDatamart datamart) {
		super(definition, id, datamart);
	}
}
