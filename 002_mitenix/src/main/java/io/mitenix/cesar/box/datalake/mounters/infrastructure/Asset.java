/*
 * Assigns a server or a device to a project. The object type decides which list is searched for an
 * item whose name equals the object id. A match gets the project named by the first parameter as
 * its owner and is saved.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.Server;

public class Asset {

	public static class AssignProject extends InfrastructureHandler {

		public AssignProject(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Asset asset;
			// The type test ignores case; any type other than the server class's simple name falls
			// through to the device search.
			if (objectType().equalsIgnoreCase(Server.class.getSimpleName()))
				asset = cesar.serverList(item -> item.name$().equals(objectID())).findFirst().orElse(null);
			else
				asset = cesar.deviceList(item -> item.name$().equals(objectID())).findFirst().orElse(null);

			// When no item matches, nothing changes.
			if (asset != null) {
				asset.owner(cesar.project(parameters().get(0)));
				asset.save$();
			}
		}
	}
}
