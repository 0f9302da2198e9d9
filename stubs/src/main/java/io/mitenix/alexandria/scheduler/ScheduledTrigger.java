// Stand-in for the framework's scheduled task (io.mitenix.alexandria.scheduler.ScheduledTrigger): a quartz
// job, run by the box's agenda.
package io.mitenix.alexandria.scheduler;

import org.quartz.Job;

public interface ScheduledTrigger extends Job {
}
