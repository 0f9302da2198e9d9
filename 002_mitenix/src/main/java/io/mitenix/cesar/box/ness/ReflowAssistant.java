/*
 * Supplies hooks and settings that act on the core graph and the infrastructure operation tank.
 * before() turns off event notification and stops scheduled jobs, and after() turns notification
 * back on. The other methods give one tank, the core graph, a block size of 50000, and stash names
 * to load and save.
 */
package io.mitenix.cesar.box.ness;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.konos.datalake.Ness;
import io.mitenix.tara.magritte.Graph;

import java.util.Collections;
import java.util.List;

import org.quartz.SchedulerException;

class ReflowAssistant {

	private final CesarBox box;

	ReflowAssistant(CesarBox box) {
		this.box = box;
	}

	void before() {
		EventNotifier.ACTIVE = false;
		try {
			// A SchedulerException is swallowed, so before() always completes with notification
			// already disabled.
			box.tasker().shutdownSchedules();
		} catch (SchedulerException ignored) {
		}
	}

	int blockSize() {
		return 50000;
	}

	List<Ness.Tank> tanks() {
		// Needs NessTanks.registerTanks to have run, or the list holds null.
		return Collections.singletonList(NessTanks.infrastructureOperation());
	}

	Graph graph() {
		return box.graph().core$();
	}

	String[] coreStashes() {
		((CesarStore) box.graph().core$().store()).firstLoad(true);
		return new String[] {"Cesar", "Configuration", "Responsibles", "Systems", "IssueTracker"};
	}

	void saveGraph(Graph graph) {
		graph.saveAll(new String[] {"Model", "Cesar"});
	}

	void after() {
		EventNotifier.ACTIVE = true;
	}
}
