// Stand-in for the federation's observer terminal (io.mitenix.cosmos.datahub.ObserverTerminal): the box's
// view of the datahub. The last seal is asked as CesarTerminal asks it; the observer's datamarts are not
// rebuilt (nothing reads them), their source selector is logged.
package io.mitenix.cosmos.datahub;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.cesar.datahub.CesarTerminal;

import java.time.Instant;

public class ObserverTerminal {
	private final Connector connector;

	public ObserverTerminal(Connector connector) {
		this.connector = connector;
	}

	public Instant requestLastSeal() {
		return new CesarTerminal(connector).requestLastSeal();
	}

	public void initDatamarts(String sourceSelector) {
		Logger.info("Datamarts of " + sourceSelector);
	}
}
