// Stand-in for the graph framework's function slot (io.mitenix.tara.magritte.Function): a native
// class bound to the layer it works on.
package io.mitenix.tara.magritte;

public interface Function {
	void self(Layer context);

	Class<? extends Layer> selfClass();
}
