/*
 * Supplies the project panel's views of devices, servers, feeders and systems. Each view's filter
 * keeps an object when it belongs to the target project, using isInProject. Each view's hidden
 * hides the view when the project has no elements of that kind.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

public class ProjectPanel extends AbstractProjectPanel {

	public ProjectPanel(CesarBox box) {
		super(box);
	}

	public static class Toolbar {
	}

	public static class Views {

		public static class DevicesView {

			public static boolean filter(CesarBox box, Catalog catalog, Element context, Object target, Object object, ActivitySession session) {
				// object must be a Device and target a Project, or the casts throw
				// ClassCastException.
				return isInProject((Device) object, (Project) target);
			}

			public static boolean hidden(CesarBox box, Object object, ActivitySession session) {
				return ((Project)object).devices().isEmpty();
			}

		}

		public static class ServersView {

			public static boolean filter(CesarBox box, Catalog catalog, Element context, Object target, Object object, ActivitySession session) {
				// Feeder objects are rejected before the cast to Server, which leaves them to
				// FeedersView.
				return !(object instanceof Feeder) && isInProject((Server) object, (Project) target);
			}

			public static boolean hidden(CesarBox box, Object object, ActivitySession session) {
				// A Feeder object returns false straight away, with no cast. Any other object is
				// cast to Project and hidden when servers() is empty.
				return !(object instanceof Feeder) && ((Project)object).servers().isEmpty();
			}

		}

		public static class FeedersView {

			public static boolean filter(CesarBox box, Catalog catalog, Element context, Object target, Object object, ActivitySession session) {
				return isInProject((Feeder) object, (Project) target);
			}

			public static boolean hidden(CesarBox box, Object object, ActivitySession session) {
				return ((Project)object).feeders().isEmpty();
			}

		}

		public static class SystemsView {

			public static boolean filter(CesarBox box, Catalog catalog, Element context, Object target, Object object, ActivitySession session) {
				return isInProject((io.mitenix.cesar.graph.System) object, (Project) target);
			}

			public static boolean hidden(CesarBox box, Object object, ActivitySession session) {
				return ((Project)object).systemList().isEmpty();
			}
		}
	}

	/**
	 * Asset objects match by membership in project.assets(). Anything else is viewed as a System
	 * and matches when its owning Project equals this project.
	 */
	private static boolean isInProject(Identifiable i, Project project) {
		if (i.i$(Asset.class)) return project.assets().contains(i.a$(Asset.class));
		return i.a$(io.mitenix.cesar.graph.System.class).core$().ownerAs(Project.class).equals(project);
	}

}
