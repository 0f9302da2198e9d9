/*
 * Builds the stamps of a system's operations view: a CesarSystemLog display, and an embedded
 * operations catalog narrowed to the operations of the system being shown.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.System;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaStamp;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemOperationsMold extends AbstractSystemOperationsMold {
	private static Logger logger = LoggerFactory.getLogger("ROOT");

	public SystemOperationsMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class SystemLog {

			public static AlexandriaStamp buildDisplay(CesarBox box, String name, ActivitySession session) {
				return new CesarSystemLog(box);
			}
		}

		public static class OperationsEmbedCatalog {

			public static boolean filter(CesarBox box, Element element, System system, Object target, ActivitySession session) {
				// A catalog element is kept only when it is in this system's operation list, and
				// membership is decided by the list's contains, which uses equals.
				return system.operations().operationList().contains(target);
			}
		}


	}

	public static class Blocks {


	}


}
