/*
 * Loads the namespaces an OLAP layer offers. The user argument is ignored, and the result is
 * always a one-element list holding the CesarGraph's default namespace, reached from the bound
 * Olap's graph. self must be called before nameSpaces, because nameSpaces dereferences the field.
 */
package io.mitenix.cesar.graph.natives.cesarolap;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.Collections;
import java.util.List;

public class NameSpaces_0 implements NameSpacesLoader, Function{

	private Olap self;

	public List<NameSpace> nameSpaces(String user) {
		return Collections.singletonList(self.graph().core$().as(CesarGraph.class).default$());
	}

	@Override
	public void self(Layer context) {
		this.self = (Olap) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Olap.class;
	}

}
