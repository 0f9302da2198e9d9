// Stand-in for the event store's datamart (io.mitenix.ness.master.Datamart): only its entity listener is used.
package io.mitenix.ness.master;

public interface Datamart {
	interface EntityListener<E> {
		void onCreate(E entity);

		void onUpdate(E entity);

		void onRemove(E entity);
	}
}
