package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;

/**
 * Checks the status of every asset of the graph (servers, feeders, devices), each as the unit
 * checker does: the boot mounter makes servers roots of their own stash, not units of the
 * infrastructure node.
 */
public class ScheduleAssetCheckerAction {

	public CesarBox box;

	public void execute() {
		ScheduleUnitCheckerAction checker = new ScheduleUnitCheckerAction();
		checker.box = box;
		box.graph().assetList().forEach(checker::check);
	}
}
