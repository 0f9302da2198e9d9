/*
 * Sets the owner project of an asset named by objectID to the project named in the first
 * parameter.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;

public class Asset {
	public static class AssignProject extends InfrastructureHandler {
		public AssignProject(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Asset asset;
			// "Feeder" in any case searches the asset list, "Server" the server list, and any
			// other type the device list; the first name match wins and no match changes nothing.
			if (objectType().equalsIgnoreCase(io.mitenix.cesar.graph.Feeder.class.getSimpleName()))
				asset = cesar.assetList(a -> a.name$().equals(objectID())).findFirst().orElse(null);
			else if (objectType().equalsIgnoreCase(io.mitenix.cesar.graph.Server.class.getSimpleName()))
				asset = cesar.serverList(a -> a.name$().equals(objectID())).findFirst().orElse(null);
			else
				asset = cesar.deviceList(a -> a.name$().equals(objectID())).findFirst().orElse(null);
			if (asset == null) return;
			asset.owner(cesar.project(parameters()[0]));
			asset.save$();
		}
	}
}
