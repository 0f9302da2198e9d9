/*
 * Gives a categorization two fixed tags, "Low" then "High", in that order. self casts the bound
 * layer to Categorization, the type selfClass reports, and value never uses it.
 */
package io.mitenix.cesar.graph.natives.batterycategorization;

import io.mitenix.sumus.graph.Categorization;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.util.Arrays;
import java.util.List;

public class Tags_0 implements Expression<List<String>>{

	private Categorization self;

	public List<String> value() {
		return Arrays.asList("Low", "High");
	}

	@Override
	public void self(Layer context) {
		this.self = (Categorization) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}

}
