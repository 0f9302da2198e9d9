package io.mitenix.cesar.graph.natives.artifact;

import io.mitenix.cesar.graph.Artifact;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

/**
 * Builds a Maven-style coordinate from the bound Artifact.
 */
public class Identifier_0 implements Expression<String> {
	private Artifact self;

	@Override
	public String value() {
		// Parts are joined with ':', e.g. group "io.mitenix", artifactId "cesar", version "1.0.0"
		// give "io.mitenix:cesar:1.0.0"; a null part appears as "null".
		return self.group() + ":" + self.artifactId() + ":" + self.version();
	}

	@Override
	public void self(Layer layer) {
		this.self = (Artifact) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Artifact.class;
	}
}
