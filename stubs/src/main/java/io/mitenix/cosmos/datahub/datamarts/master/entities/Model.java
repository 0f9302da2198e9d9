// Stand-in for the federation's Model entity (io.mitenix.cosmos.datahub.datamarts.master.entities.Model), with
// its Profile and the profile's Variables; their attributes are those the ModelMounter sets.
package io.mitenix.cosmos.datahub.datamarts.master.entities;

import io.mitenix.cosmos.datahub.datamarts.master.MasterConcept;
import io.mitenix.cosmos.datahub.datamarts.master.MasterDatamart;
import io.mitenix.cosmos.datahub.datamarts.master.MasterEntity;
import io.mitenix.ness.master.reflection.EntityDefinition;

public class Model extends MasterEntity {
	public static final EntityDefinition definition = () -> false;

	public Model(String id, MasterDatamart datamart) {
		super(definition, id, datamart);
	}

	public static class Profile extends MasterConcept {
		public Profile(MasterDatamart datamart) {
			super(datamart);
		}

		public static class Variable extends MasterConcept {
			public Variable(MasterDatamart datamart) {
				super(datamart);
			}
		}
	}
}
