// Stand-in for the framework's box (io.mitenix.alexandria.core.Box): a unit with start and stop
// phases that may run under an owner box, which runs each phase first.
package io.mitenix.alexandria.core;

public abstract class Box {
	protected Box owner;

	public Box owner() {
		return owner;
	}

	public abstract Box put(Object o);

	public abstract void beforeStart();

	public abstract void startServices();

	public abstract void afterStart();

	public abstract void beforeStop();

	public abstract void stopServices();

	public abstract void afterStop();

	public abstract Box start();

	public abstract void stop();
}
