package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Responsible;

import java.util.List;

public class Identifiable {
	public static class SetResponsibles extends InfrastructureHandler {
		public SetResponsibles(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// The responsible list is replaced, not merged. Null parameters leave it empty, and
			// each name that matches a responsible is added in parameter order.
			io.mitenix.cesar.graph.Identifiable identifiable = cesar.core$().load(objectID()).as(io.mitenix.cesar.graph.Identifiable.class);
			identifiable.responsibles().clear();
			if(parameters()!=null)
			for (String name : parameters()) {
				Responsible responsible = findResponsibleByName(name);
				if (responsible != null) identifiable.responsibles().add(responsible);
			}
			identifiable.save$();
		}

		/**
		 * Returns the first responsible with exactly this name, or null when none matches.
		 */
		private Responsible findResponsibleByName(String name) {
			List<Responsible> responsibles = cesar.responsibleList();
			for (Responsible responsible : responsibles) if (responsible.name$().equals(name)) return responsible;
			return null;
		}
	}
}
