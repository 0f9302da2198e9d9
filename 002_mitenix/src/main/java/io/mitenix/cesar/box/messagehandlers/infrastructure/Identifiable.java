/*
 * Assigns responsibles to an identifiable object found by alias, whether among the graph's
 * identifiables or the infrastructure units. SetResponsibles clears the object's current
 * responsibles, adds each responsible whose username matches a parameter, and saves the object.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Responsible;

import java.util.List;

public class Identifiable {

	static class SetResponsibles extends InfrastructureHandler {

		public SetResponsibles(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Identifiable identifiable = findIdentifiableByAlias(cesar, objectID());
			// The list is cleared before the null check on parameters, so an operation with no
			// parameters leaves the object with no responsibles.
			identifiable.responsibles().clear();
			if (parameters() != null)
				for (String name : parameters()) {
					Responsible responsible = findResponsibleByName(name);
					// Names with no matching username are skipped without any error.
					if (responsible != null) identifiable.responsibles().add(responsible);
				}
			identifiable.save$();
		}

		private Responsible findResponsibleByName(String name) {
			List<Responsible> responsibles = cesar.responsibleList();
			for (Responsible responsible : responsibles)
				if (responsible.username().equals(name)) return responsible;
			return null;
		}
	}

	/**
	 * Graph-level identifiables are searched before infrastructure units, so when both hold the
	 * same alias the first list wins; null when neither matches.
	 */
	private static io.mitenix.cesar.graph.Identifiable findIdentifiableByAlias(CesarGraph cesar, String name) {
		for (io.mitenix.cesar.graph.Identifiable identifiable : cesar.identifiableList())
			if (identifiable.alias().equals(name)) return identifiable;
		for (io.mitenix.cesar.graph.Identifiable identifiable : cesar.infrastructure().unitList())
			if (identifiable.alias().equals(name)) return identifiable;
		return null;
	}
}
