/*
 * Runs a server box's lifecycle. The constructor sets up Java logging and builds a datahub
 * connector and an observer terminal from configuration. start connects and then brings services
 * up between the before and after hooks, and stop tears them down in the same staged way. When an
 * owner box is set, its hook at each stage runs before this box's. Services start in a fixed
 * order: web UI, scheduler, REST API, datahub listeners, messaging tanks, then the Slack bot.
 * Subclasses supply the hooks and the datamart selector, and several steps cast this to CesarBox.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.http.AlexandriaSparkBuilder;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.logger.Formatter;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.Channels;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.scheduling.ScheduleAssetCheckerTask;
import io.mitenix.cosmos.datahub.ObserverTerminal;
import io.mitenix.konos.alexandria.activity.ActivityAlexandriaSpark;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.time.Instant;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public abstract class AbstractBox extends Box {
    protected CesarConfiguration configuration;
    protected Connector connector;
    protected ObserverTerminal terminal;
    protected Bot slackBot;
    /**
     * Quartz scheduler created by initAgenda; it stays null if scheduling never got that far,
     * which stopServices checks.
     */
    protected Scheduler agenda;

    public AbstractBox(String[] args) {
        this(new CesarConfiguration(args));
    }

    public AbstractBox(CesarConfiguration configuration) {
        this.configuration = configuration;
		initJavaLogger();
		// Keystore, truststore and outbox paths become null rather than a File when their key is
		// absent.
		this.connector = ConnectorFactory.createConnector(new ConnectionConfig(
				configuration().get("datahub_url"),
				configuration().get("datahub_user"),
				configuration().get("datahub_password"),
				configuration().get("datahub_clientId"),
				configuration().get("keystore_file") == null ? null : new File(configuration().get("keystore_file")),
				configuration().get("truststore_file") == null ? null : new File(configuration().get("truststore_file")),
				configuration().get("keystore_password"),
				configuration().get("truststore_password")),
				configuration().get("datahub_outbox_directory") == null ? null : new File(configuration().get("datahub_outbox_directory")));
		this.terminal = new ObserverTerminal(connector);
    }
    
    public CesarConfiguration configuration() {
        return configuration;
    }

    public Box put(Object o) {
        return this;
    }

	public abstract void beforeStart();

    /**
     * initConnector can block here until the datahub answers, so with a datahub URL configured no
     * hook or service runs before the connection exists.
     */
    public Box start() {
        initConnector();
		if(owner != null) owner.beforeStart();
		beforeStart();
		if(owner != null) owner.startServices();
		startServices();
		if(owner != null) owner.afterStart();
		afterStart();
        return this;
    }

	public abstract void afterStart();

	public abstract void beforeStop();

    public void stop() {
		if(owner != null) owner.beforeStop();
		beforeStop();
		if(owner != null) owner.stopServices();
		stopServices();
		if(owner != null) owner.afterStop();
		afterStop();
    }

	public void stopServices() {
		try {
			if (agenda != null) agenda.shutdown();
		} catch (SchedulerException e) {
			Logger.error(e);
		}
		// One HTTP server carries both the UI and the REST API, so stopping it ends both.
		if (AlexandriaSparkBuilder.instance() != null) AlexandriaSparkBuilder.instance().stop();
		if(connector instanceof JmsConnector) ((JmsConnector)connector).stop();
	}

	public abstract void afterStop();

	/**
	 * initUI runs before initRestServices, so the activity is attached to the HTTP server before
	 * the REST setup starts it.
	 */
	public void startServices() {
		initUI();
		initAgenda();
		initRestServices();
		initSoapServices();
		initJmxServices();
        initTerminal();
		initMessagingServices();
		initSentinels();
		initSlackBots();
		initWorkflow();
		initCli();
	}
    
    public ObserverTerminal terminal() {
        return this.terminal;
    }    
    
    protected Connector datahubConnector() {
        return this.connector;
    }

	protected abstract String datamartsSourceSelector();

    // Init encapsulation methods
	
    private void initRestServices() {
		// No port, or an empty one, means no HTTP server; a non-numeric port makes parseInt throw
		// NumberFormatException and halts startup.
		if (configuration().get("port") == null || configuration().get("port").isEmpty()) return;
		AlexandriaSparkBuilder.setup(Integer.parseInt(configuration().get("port")), "www/");
		// The cast requires the concrete box to be a CesarBox, otherwise a ClassCastException is
		// thrown.
		ApiService.setup(AlexandriaSparkBuilder.instance(), (CesarBox) this);
		AlexandriaSparkBuilder.instance().start();

		Logger.info("Rest service api: started at port " + configuration().get("port") + "!");

	}
    
    private void initSoapServices() {
    }

    private void initMessagingServices() {
		NessTanks.registerTanks((CesarBox) this);
    }

	private void initJmxServices() { }
	private void initSlackBots() {
		// The bot runs only when a Slack token is given (slack_token=...).
		if (configuration().slackToken() != null) slackBot = new CesarBotSlackBot((CesarBox) this, configuration().slackToken());
	}
	private void initUI() {
		// The UI joins the REST API's HTTP server (same port), which initRestServices starts.
		if (configuration().get("port") == null || configuration().get("port").isEmpty()) return;
		AlexandriaSparkBuilder.setup(Integer.parseInt(configuration().get("port")), "www/");
		CesarActivity.init(new ActivityAlexandriaSpark(AlexandriaSparkBuilder.instance()), (CesarBox) this);
	}

    protected void initConnector() {
		// Only a JMS connector needs connecting, and one that already has a connection is left
		// alone.
		if(!(this.connector instanceof JmsConnector)) return;
		if (((JmsConnector)this.connector).connection() != null) return;
		JmsConnector connector = (JmsConnector)this.connector;
		if (connector.connection() == null) connector.start();
		// Without a datahub URL, one start attempt is made. With one, the loop below retries every
		// 30 seconds with no limit, and an interrupt is logged while the waiting goes on.
		if (configuration().get("datahub_url") == null ) return;
		while (connector.connection() == null) {
			try {
				Thread.sleep(30 * 1000);
				connector.start();
			} catch (InterruptedException e) {
				Logger.error(e);
			}
		}
	}

	protected void initTerminal() {
		if(terminal == null) return;
        Instant sealStamp = terminal.requestLastSeal();
		Logger.info("Last seal on " + sealStamp.toString());
        // Instants at or after the seal pass: with the seal at 10:00, an event at 10:00 is kept
        // and one at 09:59 is skipped.
        Predicate<Instant> filter = i -> !i.isBefore(sealStamp);
        terminal.initDatamarts(datamartsSourceSelector());
		// The events of the datahub channels from the last seal on feed the graph; those before it
		// are in the datalake.
		MounterFactory mounters = new MounterFactory((CesarBox) this);
		// Each of the eight channels is subscribed under its own name, and all of them share one
		// MounterFactory.
		for (String channel : new String[]{Channels.serverBoot, Channels.serverInfo, Channels.serverLog, Channels.serverStatus, Channels.processStatus, Channels.processLog, Channels.infrastructureOperation, "cesar.ProcessOperation"})
			connector.attachListener(channel, channel, mounters::handle, filter);
	}
	
	protected void initSentinels() { }

    protected void initWorkflow() { }
	/**
	 * The checker task runs at the start and then every checker_interval seconds, on this box's
	 * own scheduler.
	 */
	protected void initAgenda() {
		// If building or scheduling fails, the error is only logged and the box carries on without
		// the checker.
		try {
			Properties properties = new Properties();
			// The identity hash makes the instance name unique per box, since the factory hands
			// back an existing scheduler that has the same name.
			properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "agenda-" + System.identityHashCode(this));
			// With a single worker thread, two runs of the checker never overlap.
			properties.setProperty("org.quartz.threadPool.threadCount", "1");
			agenda = new StdSchedulerFactory(properties).getScheduler();
			JobDetail job = JobBuilder.newJob(ScheduleAssetCheckerTask.class).build();
			// Quartz creates the task instance itself, so the job data map is how the task reaches
			// this box.
			job.getJobDataMap().put("box", this);
			agenda.scheduleJob(job, TriggerBuilder.newTrigger().withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(configuration().checkerInterval())).build());
			agenda.start();
		} catch (SchedulerException e) {
			Logger.error(e);
		}
	}
    protected void initCli() { }

	protected void initJavaLogger() {
		java.util.logging.Logger javaLogger = java.util.logging.Logger.getGlobal();
		ConsoleHandler handler = new ConsoleHandler();
		handler.setLevel(Level.INFO);
		handler.setFormatter(new Formatter());
		// Turning off parent handlers keeps each record from also being printed by the root
		// logger's console handler.
		javaLogger.setUseParentHandlers(false);
		javaLogger.addHandler(handler);
		io.mitenix.alexandria.logger4j.Logger.init();
	}

	/**
	 * Returns null for a malformed string instead of throwing, so callers must check the result.
	 */
	public static URL url(String s) {
		try {
			return new URI(s).toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			return null;
		}
	}
}
