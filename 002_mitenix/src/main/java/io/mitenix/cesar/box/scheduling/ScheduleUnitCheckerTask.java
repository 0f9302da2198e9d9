/*
 * Quartz job that, on each firing, runs a ScheduleUnitCheckerAction against the CesarBox stored in
 * the job data.
 */
package io.mitenix.cesar.box.scheduling;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.ScheduleUnitCheckerAction;
import io.mitenix.konos.scheduling.ScheduledTrigger;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleUnitCheckerTask implements ScheduledTrigger {
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The merged map joins job and trigger data, with trigger entries winning; a missing "box"
        // entry leaves the action with a null box.
        CesarBox box = (CesarBox) jobExecutionContext.getMergedJobDataMap().get("box");
        ScheduleUnitCheckerAction action = new ScheduleUnitCheckerAction();
        action.box = box;
        action.execute();
    }
}
