/*
 * Replaces the responsibles of an identifiable node with the users named in the parameters. The
 * node is loaded by the object id and its responsible list is cleared. Each name is then matched
 * against the user list and added as a Responsible, and the node is saved.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.cesar.graph.User;

import java.util.List;

public class Identifiable {

	public static class SetResponsibles extends InfrastructureHandler {

		public SetResponsibles(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Identifiable identifiable = cesar.core$().load(objectID()).as(io.mitenix.cesar.graph.Identifiable.class);
			identifiable.responsibles().clear();
			// With null parameters the cleared list stays empty, so the operation removes every
			// responsible.
			if (parameters() != null) {
				for (String name : parameters()) {
					User responsibleByName = findUserByName(name);
					// An unknown name is logged and skipped, and the remaining names are still
					// processed.
					if (responsibleByName == null) Logger.error("User not found " + name);
					else identifiable.responsibles().add(responsibleByName.a$(Responsible.class));
				}
			}
			identifiable.save$();
		}

		private User findUserByName(String name) {
			List<User> users = cesar.userList();
			// Linear scan of all users that returns the first exact, case-sensitive name match, or
			// null.
			for (User user : users) if (user.name$().equals(name)) return user;
			return null;
		}
	}
}
