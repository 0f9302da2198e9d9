/*
 * Quartz job trigger that, on each firing, takes the CesarBox stored under the "box" key of the
 * merged job data map and runs a new ScheduleAssetCheckerAction with it.
 */
package io.mitenix.cesar.box.scheduling;

import io.mitenix.alexandria.scheduler.ScheduledTrigger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.ScheduleAssetCheckerAction;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleAssetCheckerTask implements ScheduledTrigger {

	@Override
	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		CesarBox box = (CesarBox) jobExecutionContext.getMergedJobDataMap().get("box");
		// A fresh action is built on every firing, so nothing carries over between runs.
		ScheduleAssetCheckerAction action = new ScheduleAssetCheckerAction();
		action.box = box;
		action.execute();
	}
}
