/*
 * Reacts to issues raised on graph entities. onIssue adds the issue type to the target's current
 * issues, saves the target, then starts every countermeasure the inner factory returns for that
 * type. onIssueFinish removes the type and stops countermeasures the same way. Each countermeasure
 * runs on a new thread, so these calls return without waiting and no run order is fixed.
 */
package io.mitenix.cesar;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;
import io.mitenix.cesar.countermeasures.IssueNotification;
import io.mitenix.cesar.graph.Perceptible;
import io.mitenix.cesar.graph.rules.IssueType;

import java.util.Collections;
import java.util.List;

public class IssueDispatcher {
	private final CesarBox box;
	private final CounterMeasureFactory factory;

	public IssueDispatcher(CesarBox box) {
		this.box = box;
		factory = new CounterMeasureFactory();
	}

	public void onIssue(Perceptible target, IssueType issueType) {
		Logger.info("Issue of type " + issueType.name() + " detected in " + label(target));
		target.currentIssues().add(issueType);
		target.save$();
		factory.get(issueType).forEach(c -> new Thread(() -> c.start(target)).start());
	}

	/**
	 * Works like the two-argument form but hands the attachment to each countermeasure's start.
	 */
	public void onIssue(Perceptible target, IssueType issueType, String attachment) {
		Logger.info("Issue of type " + issueType.name() + " detected on " + label(target));
		target.currentIssues().add(issueType);
		target.save$();

		factory.get(issueType).forEach(c -> new Thread(() -> c.start(target, attachment)).start());
	}

	private String label(Perceptible target) {
		// A Process target is labelled with the name of the server it is deployed on, giving
		// "label of server"; any other target uses its own label.
		if(target.i$(io.mitenix.cesar.graph.Process.class)) return target.label()+" of "+target.a$(io.mitenix.cesar.graph.Process.class).deployedServer().name$();
		else return target.label();
	}

	public void onIssueFinish(Perceptible target, IssueType issueType) {
		Logger.info("On issue finish: "+issueType.name()+" in "+label(target));
		target.currentIssues().remove(issueType);
		target.save$();

		factory.get(issueType).forEach(c -> new Thread(() -> c.stop(target)).start());
	}

	private class CounterMeasureFactory {
		/**
		 * Log and the six availability and resource types each map to one IssueNotification; any
		 * other type gives an empty list, so it is only logged and recorded. New instances are
		 * built on every call, so the object stopped in onIssueFinish is not the one started in
		 * onIssue.
		 */
		public List<CounterMeasure> get(IssueType issueType) {
			if (issueType.equals(IssueType.Log)) return List.of(notification(issueType));

			else if (issueType.equals(IssueType.Stopped) ||
					issueType.equals(IssueType.RunningOutMemory) ||
					issueType.equals(IssueType.RunningOutCpu) ||
					issueType.equals(IssueType.RunningOutDisk) ||
					issueType.equals(IssueType.TemporallyUnavailable) ||
					issueType.equals(IssueType.Disconnected))
				return List.of(notification(issueType));

			return Collections.emptyList();
		}

		private IssueNotification notification(IssueType issueType) {
			return new IssueNotification(box, issueType);
		}
	}
}
