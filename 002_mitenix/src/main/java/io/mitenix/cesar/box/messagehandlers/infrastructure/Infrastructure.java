/*
 * Handlers that act on graph-wide data rather than on one infrastructure unit: adding and removing
 * responsibles, and switching notifications in the configuration.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Responsible;

public class Infrastructure {

	static class AddResponsible extends InfrastructureHandler {
		public AddResponsible(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// objectID() names the new node under Responsibles and is passed on with
			// parameters()[0]; parameters 1 and 2 are optional Slack and email contacts, each
			// skipped when null.
			Responsible responsible = cesar.create("Responsibles", objectID()).responsible(objectID(), parameters()[0]);
			if (parameters()[1] != null) responsible.asSlackContact(parameters()[1]);
			if (parameters()[2] != null) responsible.asEmailContact(parameters()[2]);
			responsible.core$().save();
		}
	}

	static class RemoveResponsible extends InfrastructureHandler {
		public RemoveResponsible(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// Clears every responsible whose username equals the object ID; no explicit save
			// follows here.
			cesar.clear().responsible(r -> r.username().equals(objectID()));
		}
	}

	static class NotificationsConfiguration extends InfrastructureHandler {
		public NotificationsConfiguration(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// Boolean.valueOf gives true only for "true" in any letter case; any other text, or
			// null, turns notifications off.
			cesar.configuration().notifications(Boolean.valueOf(parameters()[0]));
			cesar.configuration().core$().save();
		}
	}
}
