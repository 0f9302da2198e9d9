// Stand-in for the framework's event store client (io.mitenix.alexandria.nessaccessor.NessAccessor): the
// datahub connection of the box (its JMS connector) and the event store, a file datalake in a directory.
package io.mitenix.alexandria.nessaccessor;

import io.mitenix.alexandria.datalake.Datalake;
import io.mitenix.alexandria.datalake.file.FileDatalake;
import io.mitenix.alexandria.terminal.JmsConnector;

import javax.jms.Connection;
import javax.jms.Session;
import java.io.File;

public class NessAccessor {
	private final JmsConnector connector;
	private final File datalake;

	public NessAccessor(JmsConnector connector, File datalake) {
		this.connector = connector;
		this.datalake = datalake;
	}

	public JmsConnector connector() {
		return connector;
	}

	public Session session() {
		return connector.session();
	}

	public Connection connection() {
		return connector.connection();
	}

	public Datalake.EventStore eventStore() {
		return new FileDatalake(datalake).eventStore();
	}
}
