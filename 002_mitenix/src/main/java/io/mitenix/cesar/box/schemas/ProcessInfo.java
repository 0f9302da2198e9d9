package io.mitenix.cesar.box.schemas;

/**
 * A process as the older process routes name it: the same fields as Application, which the
 * current routes answer with.
 */
public class ProcessInfo extends Application {
}
