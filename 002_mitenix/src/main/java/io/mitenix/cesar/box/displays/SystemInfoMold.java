/*
 * Supplies the stamps of a system's info panel: artifact group, id and version, logo, the server
 * hosting it, debug and JMX ports and deployment memory, plus task stamps that act on the system.
 * Each task builds a new SystemCommander over the box's datalake and sends one command. All tasks
 * but Refresh return None, so the task itself does not redraw the panel. Start and Stop are styled
 * from isStopped so that only one of them is visible, and the debug block is hidden unless the
 * system is debugging.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.System;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.ness.inl.Message;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class SystemInfoMold extends AbstractSystemInfoMold {

	public SystemInfoMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {

		public static class Group {
			public static String value(CesarBox box, System system, ActivitySession session) {
				// Without an artifact the group is empty.
				return system.artifact() == null ? "" : system.artifact().group();
			}
		}

		public static class ArtifactId {
			public static String value(CesarBox box, System system, ActivitySession session) {
				// Without an artifact the system's label is shown in place of the artifact id.
				return system.artifact() == null ? system.label() : system.artifact().artifactId();
			}
		}

		public static class Logo {
			public static List<URL> value(CesarBox box, System system, ActivitySession session) {
				// A list of zero or one URL, empty when no logo is set.
				return system.logo() == null ? Collections.emptyList() : Collections.singletonList(system.logo());
			}
		}

		public static class V {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "v.";
			}
		}

		public static class SystemVersion {
			public static String value(CesarBox box, System system, ActivitySession session) {
				// Empty without an artifact, so the panel then shows only the v. prefix.
				return system.artifact() == null ? "" : system.artifact().version();
			}
		}

		public static class Container {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "Container";
			}
		}

		public static class ContainerName {
			public static String value(CesarBox box, System system, ActivitySession session) {
				Server server = item(box, system, session);
				// Empty when no hosting server is found.
				return server == null ? "" : server.label();
			}

			/**
			 * The server whose consul runs the system.
			 */
			public static Server item(CesarBox box, System system, ActivitySession session) {
				// The server is the owner of the consul's core node; a system without a consul has
				// none.
				return system.consul() == null ? null : system.consul().core$().ownerAs(Server.class);
			}
		}

		public static class Refresh {
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				// A status answered by the system is fed to the system status tank.
				SystemStatus status = new SystemCommander(box.datalake(), system).status();
				// A null status means no answer came, so nothing is fed and the panel is left as
				// it is.
				if (status == null) return TaskOperation.Refresh.None;
				// The status is turned into INL text and parsed back into a message before
				// feeding; Item then asks for this item to be redrawn.
				NessTanks.systemStatus().feed(Message.load(MessageManager.toInl(status)));
				return TaskOperation.Refresh.Item;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}
		}

		public static class Update {
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				// Does nothing and asks for no refresh.
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}
		}

		public static class Start {
			/**
			 * Checks started, not isStopped, which the style below uses.
			 */
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				// A started system is left as it is; otherwise it is restarted.
				if (system.started()) return TaskOperation.Refresh.None;
				new SystemCommander(box.datalake(), system).restart();
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}

			/**
			 * Shown only while stopped; Stop's style is the exact opposite.
			 */
			public static String style(CesarBox box, System system, ActivitySession session) {
				return system.isStopped() ? "" : "display:none";
			}
		}

		public static class Stop {
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				// Sends stop whatever the current state.
				new SystemCommander(box.datalake(), system).stop();
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}

			public static String style(CesarBox box, System system, ActivitySession session) {
				return system.isStopped() ? "display:none" : "";
			}
		}

		public static class Restart {
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				new SystemCommander(box.datalake(), system).restart();
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}
		}

		public static class Debug {
			public static TaskOperation.Refresh execute(CesarBox box, System system, String selfId, ActivitySession session) {
				new SystemCommander(box.datalake(), system).debug();
				return TaskOperation.Refresh.None;
			}

			public static String drawingColor(CesarBox box, System system, ActivitySession session) {
				return null;
			}
		}

		public static class DebugLabel {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "Debug port";
			}
		}

		public static class DebugPort {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return String.valueOf(system.debugPort());
			}
		}

		public static class JmxPortLabel {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "JMX port";
			}
		}

		public static class JmxPort {
			public static String value(CesarBox box, System system, ActivitySession session) {
				// The JMX port belongs to the consul, so it is empty without one.
				return system.consul() == null ? "" : String.valueOf(system.consul().jmxPort());
			}
		}

		public static class Memory {
			public static String value(CesarBox box, System system, ActivitySession session) {
				return "Memory";
			}
		}

		public static class MemoryValue {
			public static String value(CesarBox box, System system, ActivitySession session) {
				AbstractSystem.Deployment deployment = system.currentDeployment();
				// Taken from the current deployment's prerequisites: a memory of 512 gives 512 MB,
				// and the result is empty when there is no deployment or no prerequisites.
				return deployment == null || deployment.prerequisites() == null ? "" : deployment.prerequisites().memory() + " MB";
			}
		}
	}

	public static class Blocks {

		public static class DebugBlock {
			public static boolean hidden(System system) {
				// The block shows only while the system is debugging.
				return !system.debugging();
			}
		}
	}
}
