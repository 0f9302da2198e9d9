/*
 * Native expression that lists tags for a Categorization by returning Sumus.allSystems for it.
 * self() must bind a Categorization before value() is called.
 */
package io.mitenix.cesar.graph.natives.systemcategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.Categorization;

import java.util.List;

public class Tags_0 implements io.mitenix.tara.magritte.Expression<List<String>> {
	private Categorization self;

	@Override
	public List<String> value() {
		return Sumus.allSystems(self);
	}

	public void self(io.mitenix.tara.magritte.Layer context) {
		self = (Categorization) context;
	}

	public Class<? extends io.mitenix.tara.magritte.Layer> selfClass() {
		return Categorization.class;
	}
}
