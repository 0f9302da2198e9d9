/*
 * Produces a categorization's tags by passing the bound Categorization to Sumus.allDevices. self
 * must run first, because value hands the field on. selfClass declares Categorization as the
 * expected layer.
 */
package io.mitenix.cesar.graph.natives.devicecategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Tags_0 implements Expression<List<String>>{

	private Categorization self;

	public List<String> value() {
		return Sumus.allDevices(self);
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
