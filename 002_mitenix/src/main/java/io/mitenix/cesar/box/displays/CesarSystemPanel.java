/*
 * System panel display whose configuration view keeps only the parameters that belong to the
 * system's current deployment.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class CesarSystemPanel extends AbstractCesarSystemPanel {

	public CesarSystemPanel(CesarBox box) {
		super(box);
	}

	public static class Views {
		public static class CesarSystemConfigurationView {
			public static boolean filter(CesarBox box, Catalog catalog, Element context, Object system, Object target, ActivitySession session) {
				AbstractSystem.Deployment deployment = ((io.mitenix.cesar.graph.System) system).currentDeployment();
				// A parameter passes only when its owning Deployment equals the system's
				// currentDeployment(); with no current deployment every parameter is filtered out.
				// The casts require system to be a System and target a Deployment.Parameter.
				return deployment != null && deployment.equals(((AbstractSystem.Deployment.Parameter) target).core$().ownerAs(AbstractSystem.Deployment.class));
			}
		}
	}
	public static class Toolbar {

	}
}
