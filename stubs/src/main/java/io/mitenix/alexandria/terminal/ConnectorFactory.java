// Stand-in for the framework's connector factory (io.mitenix.alexandria.terminal.ConnectorFactory): the
// datahub is a JMS broker, so the connector is always a JmsConnector.
package io.mitenix.alexandria.terminal;

import io.mitenix.alexandria.jms.ConnectionConfig;

import java.io.File;

public class ConnectorFactory {
	public static Connector createConnector(ConnectionConfig config, File outboxDirectory) {
		return new JmsConnector(config, outboxDirectory);
	}
}
