/*
 * Shows and edits a deployment parameter in a mold. ParameterName and ParameterValue read the
 * parameter's name and value. onChange turns an edit into an infrastructure message and commits it
 * through the box's committer.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ParameterMold extends AbstractParameterMold {

	public ParameterMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class ParameterName {

			public static String value(CesarBox box, AbstractSystem.Deployment.Parameter parameter, ActivitySession session) {
				return parameter.name();
			}

		}

		public static class ParameterValue {

			public static String value(CesarBox box, AbstractSystem.Deployment.Parameter parameter, ActivitySession session) {
				return parameter.value();
			}

			public static Stamp.Editable.Refresh onChange(CesarBox box, AbstractSystem.Deployment.Parameter parameter, String value, ActivitySession session) {
				// The message is tagged "changeparameter" and carries these values: the session
				// user's username, or null when the session has no user; the System that owns the
				// parameter, cast to Identifiable; the parameter name; and the new value.
				box.committer().commit(MessageManager.infrastructureOperationMessage("changeparameter", session.user() == null ? null : session.user().username(), (Identifiable) parameter.core$().ownerAs(io.mitenix.cesar.graph.System.class), parameter.name(), value));
				// The display is not refreshed after the commit.
				return Stamp.Editable.Refresh.None;
			}
		}

	}
}
