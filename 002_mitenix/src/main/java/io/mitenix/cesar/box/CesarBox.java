/*
 * The concrete box. It keeps the infrastructure graph, lazily creates the datahub-backed services
 * it needs (datalake, chat bot, per-server consul accessors), and holds the live subscriber maps
 * used by the notification and log endpoints. Putting a graph in also makes a SumusBox the owner,
 * so its lifecycle hooks run ahead of this box's. Changes go through the Committer, which updates
 * the graph locally and then publishes the operation on the datahub.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.amidas.box.MessagingAccessor;
import io.mitenix.amidas.box.TokensAccessor;
import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.cesar.box.accessors.ConsulAccessor;
import io.mitenix.cesar.box.accessors.ConsulServerAccessor;
import io.mitenix.cesar.box.accessors.DeviceAccessor;
import io.mitenix.cesar.box.accessors.ServerProcessAccessor;
import io.mitenix.cesar.box.bot.CesarBot;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.datahub.CesarTerminal;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.datahub.events.cesar.ProcessOperation;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.datalake.Ness;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.cosmos.datahub.messages.universe.ApplicationJavaAssertion;
import io.mitenix.cosmos.datahub.messages.universe.ComputerAssertion;
import io.mitenix.cosmos.datahub.messages.universe.ObserverAssertion;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CesarBox extends AbstractBox {
	/**
	 * One accessor per server name, created on first use; it is a plain HashMap guarded by
	 * consulAccessor's synchronized lock.
	 */
	private final Map<String, ConsulAccessor> consules = new HashMap<>();
	/**
	 * Held in concurrent maps and handed out as is, so callers add and remove subscribers directly
	 * through the getters.
	 */
	private final Map<String, NotificationConsumer> notificationSubscribers = new ConcurrentHashMap<>();
	private final Map<String, List<ProjectEventConsumer>> logSubscribers = new ConcurrentHashMap<>();
	private final Committer committer = new Committer();
	private CesarGraph graph;
	private CesarBot cesarBot;
	private Ness datalake;

    public CesarBox(String[] args) {
        this(new CesarConfiguration(args));
    }

    public CesarBox(CesarConfiguration configuration) {
        super(configuration);
    }

    public Box put(Object o) {
        super.put(o);
        // Only a Graph is kept. Setting owner here is what makes start and stop call the SumusBox
        // hooks, so the graph must be put in before start.
        if (o instanceof Graph) {
            this.graph = ((Graph) o).as(CesarGraph.class);
            this.owner = new SumusBox((Graph) o);
        }
        return this;
    }

	public CesarGraph graph() {
		return graph;
	}

	/**
	 * The event store client over the datahub connection: its tanks, and the datalake directory.
	 */
	public synchronized Ness datalake() {
		// Created on the first call under the lock; the cast assumes the datahub connector is a
		// JMS one.
		if (datalake == null) datalake = new Ness((JmsConnector) datahubConnector(), configuration().datalakeDirectory());
		return datalake;
	}

	/**
	 * Returns the same lazily built datalake, typed as a NessAccessor.
	 */
	public NessAccessor nessAccessor() {
		return datalake();
	}

	/**
	 * The prefix of the consul topics of the devices, "<topic>.<device>".
	 */
	public String consulTopic() {
		return "service.consul";
	}

	/**
	 * The display trees of the open web UI sessions.
	 */
	public List<Soul> souls() {
		return Activity.souls();
	}

	public Committer committer() {
		return committer;
	}

	public synchronized CesarBot cesarBot() {
		if (cesarBot == null) cesarBot = new CesarBot(this);
		return cesarBot;
	}

	/**
	 * The chat the box tells its users through: the Slack bot when one runs, else null.
	 */
	public Bot chat() {
		return slackBot;
	}

	/**
	 * The user of the last command typed to the Slack bot, or null.
	 */
	public String slackLastActionUser() {
		return slackBot == null ? null : slackBot.lastUser();
	}

	/**
	 * The consumer of the user's notifications, opened on /bot/notifications, or null.
	 */
	public NotificationConsumer notificationSubscribers(String user) {
		return notificationSubscribers.get(user);
	}

	public Map<String, NotificationConsumer> notificationSubscribers() {
		return notificationSubscribers;
	}

	/**
	 * The consumers following the log of a process, opened on /log, or null.
	 */
	public List<ProjectEventConsumer> getLogSubscribers(String process) {
		return logSubscribers.get(process);
	}

	public Map<String, List<ProjectEventConsumer>> logSubscribers() {
		return logSubscribers;
	}

	public void beforeStart() {}

	/**
	 * Writes only an empty line to standard output.
	 */
	public void afterStart() {
        System.out.println();
    }

	public void beforeStop() { }
	public void afterStop() { }

    @Override
    protected String datamartsSourceSelector() {
        // Produces type IN ('ComputerAssertion', 'ObserverAssertion', 'ApplicationJavaAssertion')
        // from the class simple names, each wrapped by quote.
        String tanks = String.join(", ",
                quote(ComputerAssertion.class.getSimpleName()),
				quote(ObserverAssertion.class.getSimpleName()),
				quote(ApplicationJavaAssertion.class.getSimpleName()));
        return "type IN (" + tanks + ")";
    }

    private String quote(String simpleName) {
        return "'" + simpleName + "'";
    }

	public synchronized ConsulAccessor consulAccessor(Server server) {
		// The check and the put share the method's lock, so two threads asking for the same server
		// get the same accessor.
		if (!this.consules.containsKey(server.name$())) {
			ConsulAccessor accessor = new ConsulAccessor(((JmsConnector) datahubConnector()).session(), server.name$());
			this.consules.put(server.name$(), accessor);
		}
		return this.consules.get(server.name$());
	}

	public ConsulServerAccessor serverAccessor(Server server) {
		// Unlike consulAccessor, this and the next two methods create a new accessor on each call.
		return new ConsulServerAccessor((JmsConnector) datahubConnector(), server);
	}

	public ServerProcessAccessor serverProcessAccessor(Process process) {
		return new ServerProcessAccessor((JmsConnector) datahubConnector(), process);
	}

	public DeviceAccessor deviceAccessor(Device device) {
		return new DeviceAccessor(datahubConnector(), device);
	}

	public MessagingAccessor messagingAccessor() throws InternalServerError {
		try {
			// Builds a new accessor on each call from the federation URL and token; an unparsable
			// URL is logged and reported as InternalServerError.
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

	/**
	 * Commits a change: applies it to the graph before it returns, then publishes it on the
	 * datahub for the other boxes.
	 */
	public class Committer {
		public void commit(InfrastructureOperation operation) {
			new MounterFactory(CesarBox.this).handle(operation);
			// A ProcessOperation is cast so that its own publish overload is chosen, and other
			// operations use the general one. The graph is updated before publishing, so the local
			// change stays in place even if publishing throws.
			if (operation instanceof ProcessOperation) new CesarTerminal(datahubConnector()).publish((ProcessOperation) operation);
			else new CesarTerminal(datahubConnector()).publish(operation);
		}
	}
}
