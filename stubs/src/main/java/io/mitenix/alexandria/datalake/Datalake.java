// Stand-in for the framework's datalake (io.mitenix.alexandria.datalake.Datalake): an event store of tanks
// (one per channel), each made of tubs (one per timetag) holding events in time order.
package io.mitenix.alexandria.datalake;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;

import java.util.Iterator;
import java.util.stream.Stream;

public interface Datalake {
	EventStore eventStore();

	interface EventStore {
		Tank tank(String name);

		interface Tank {
			Stream<Tub> tubs();
		}

		interface Tub {
			Timetag timetag();

			Iterator<Event> events();
		}
	}
}
