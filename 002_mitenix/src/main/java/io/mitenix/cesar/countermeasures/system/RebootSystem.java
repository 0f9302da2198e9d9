/*
 * Counter-measure acting on a cesar graph System rather than java.lang.System, built with the
 * CesarBox it keeps.
 */
package io.mitenix.cesar.countermeasures.system;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;

public class RebootSystem implements CounterMeasure<io.mitenix.cesar.graph.System> {

    private final CesarBox box;

    public RebootSystem(CesarBox box) {
        this.box = box;
    }

    @Override
    public void execute(io.mitenix.cesar.graph.System system) {
    }
}
