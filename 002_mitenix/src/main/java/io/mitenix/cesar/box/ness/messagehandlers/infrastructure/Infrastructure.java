/*
 * Handlers for responsibles and the global notification switch. AddResponsible does nothing if a
 * responsible with that name exists; otherwise it creates one in the Responsibles stash and adds
 * Slack and email contacts only when those parameters are non-null. RemoveResponsible clears every
 * responsible named objectID.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Responsible;

public class Infrastructure {

	public static class AddResponsible extends InfrastructureHandler {
		public AddResponsible(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			if (cesar.responsibleList().stream().anyMatch(r -> r.name$().equals(objectID()))) return;
			Responsible responsible = cesar.create("Responsibles", objectID()).responsible(parameters()[0]);
			if (parameters()[1] != null) responsible.asSlackContact(parameters()[1]);
			if (parameters()[2] != null) responsible.asEmailContact(parameters()[2]);
			responsible.core$().save();
		}
	}

	public static class RemoveResponsible extends InfrastructureHandler {
		public RemoveResponsible(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			cesar.clear().responsible(r -> r.name$().equals(objectID()));
		}
	}

	public static class NotificationsConfiguration extends InfrastructureHandler {
		public NotificationsConfiguration(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// Boolean.valueOf gives true only for "true" in any case, so any other text or null
			// turns notifications off.
			cesar.configuration().notifications(Boolean.valueOf(parameters()[0]));
			cesar.configuration().core$().save();
		}
	}
}
