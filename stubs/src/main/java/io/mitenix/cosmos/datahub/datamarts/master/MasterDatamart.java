// Stand-in for the federation's master datamart (io.mitenix.cosmos.datahub.datamarts.master.MasterDatamart):
// its entities, by definition and id, enabled or disabled.
package io.mitenix.cosmos.datahub.datamarts.master;

import io.mitenix.ness.master.reflection.EntityDefinition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MasterDatamart {
	private final Entities entities = new Entities();

	public Entities entities() {
		return entities;
	}

	public class Entities {
		private final List<MasterEntity> list = new ArrayList<>();
		private final Set<String> disabled = new HashSet<>();

		public MasterDatamart datamart() {
			return MasterDatamart.this;
		}

		public synchronized void add(MasterEntity entity) {
			list.add(entity);
		}

		public synchronized MasterEntity get(EntityDefinition definition, String id) {
			return disabled.contains(id) ? null : find(definition, id);
		}

		public synchronized MasterEntity getDisabled(EntityDefinition definition, String id) {
			return disabled.contains(id) ? find(definition, id) : null;
		}

		public synchronized void enable(String id) {
			disabled.remove(id);
		}

		public synchronized void disable(String id) {
			disabled.add(id);
		}

		private MasterEntity find(EntityDefinition definition, String id) {
			return list.stream().filter(e -> e.definition == definition && e.id().equals(id)).findFirst().orElse(null);
		}
	}
}
