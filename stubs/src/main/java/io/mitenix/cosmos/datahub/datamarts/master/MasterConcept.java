// Part of the master datamart stand-in (io.mitenix.cosmos.datahub.datamarts.master): what entities and their
// structs share, their attribute values by name, set by the mounters' update.
package io.mitenix.cosmos.datahub.datamarts.master;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MasterConcept {
	private final MasterDatamart datamart;
	private final Map<String, Object> attributes = new LinkedHashMap<>();

	protected MasterConcept(MasterDatamart datamart) {
		this.datamart = datamart;
	}

	public MasterDatamart datamart() {
		return datamart;
	}

	public Object get(String attribute) {
		return attributes.get(attribute);
	}

	public void set(String attribute, Object value) {
		attributes.put(attribute, value);
	}
}
