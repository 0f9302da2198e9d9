package io.mitenix.cesar.box.commanders;

import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.cesar.box.accessors.ServerProcessAccessor;
import io.mitenix.cesar.graph.Process;

/**
 * Commands one process through the consul of its server: the process accessor on the datahub
 * connection.
 */
public class ProcessCommander extends ServerProcessAccessor {

	public ProcessCommander(NessAccessor datalake, Process process) {
		super(datalake.connector(), process);
	}
}
