package io.mitenix.cesar.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.amidas.box.MessagingAccessor;
import io.mitenix.amidas.box.TokensAccessor;
import io.mitenix.consul.accessor.ConsulAccessor;
import io.mitenix.cosmos.datahub.datamarts.master.entities.Computer;
import io.mitenix.cosmos.datahub.messages.universe.ApplicationJavaAssertion;
import io.mitenix.cosmos.datahub.messages.universe.ComputerAssertion;
import io.mitenix.cosmos.datahub.messages.universe.ObserverAssertion;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CesarBox extends AbstractBox {
	/**
	 * Consul accessors are cached by computer id, opened once and then reused.
	 */
	private final Map<String, ConsulAccessor> consules = new HashMap<>();

    public CesarBox(String[] args) {
        this(new CesarConfiguration(args));
    }

    public CesarBox(CesarConfiguration configuration) {
        super(configuration);
    }

    public Box put(Object o) {
        super.put(o);
        return this;
    }

	public void beforeStart() {}

	public void afterStart() {
        System.out.println();
    }

	public void beforeStop() { }
	public void afterStop() { }

    @Override
    protected String datamartsSourceSelector() {
        // Example result: type IN ('ComputerAssertion', 'ObserverAssertion',
        // 'ApplicationJavaAssertion').
        String tanks = String.join(", ",
                quote(ComputerAssertion.class.getSimpleName()),
				quote(ObserverAssertion.class.getSimpleName()),
				quote(ApplicationJavaAssertion.class.getSimpleName()));
        return "type IN (" + tanks + ")";
    }

    private String quote(String simpleName) {
        return "'" + simpleName + "'";
    }

	public ConsulAccessor consulAccessor(Computer computer) {
		if (!this.consules.containsKey(computer.id())) {
			// The datahub connector must be a JmsConnector; the cast fails otherwise.
			ConsulAccessor accessor = new ConsulAccessor(((JmsConnector) datahubConnector()).session(), computer.id());
			accessor.open();
			this.consules.put(computer.id(), accessor);
		}
		return this.consules.get(computer.id());
	}

	/**
	 * A new accessor is built on each call, so headers added to an earlier one do not carry over.
	 */
	public MessagingAccessor messagingAccessor() throws InternalServerError {
		try {
			// A malformed federation URL is logged and reported as InternalServerError.
			return new MessagingAccessor(new URI(configuration().federationUrl()).toURL(), configuration().federationToken());
		} catch (MalformedURLException | URISyntaxException e) {
			Logger.error(e);
			throw new InternalServerError(e.getMessage());
		}
	}

	public TokensAccessor federation() throws InternalServerError {
		try {
			return new TokensAccessor(new URI(configuration().federationUrl()).toURL(), configuration().federationToken());
		} catch (MalformedURLException | URISyntaxException e) {
			Logger.error(e);
			throw new InternalServerError(e.getMessage());
		}
	}
}
