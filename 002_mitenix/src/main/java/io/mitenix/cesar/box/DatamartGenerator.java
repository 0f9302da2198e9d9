/*
 * Rebuilds the graph in three ordered steps. It loads stash files from the home directory, merges
 * directory users into the graph, then replays datalake events through the server and process
 * mounters. Store writing on CesarStore is switched off during the replay and back on afterward.
 * The elapsed time is logged as h:mm:ss.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.datalake.Datalake;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.cesar.Channels;
import io.mitenix.cesar.box.infrastructure.mounters.ProcessMounter;
import io.mitenix.cesar.box.infrastructure.mounters.ServerMounter;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.User;
import io.mitenix.cesar.graph.CesarStore;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class DatamartGenerator {
	private final CesarBox box;
	private final CesarGraph graph;
	private final Base64.Encoder encoder;

	public DatamartGenerator(CesarBox box) {
		this.box = box;
		this.encoder = Base64.getEncoder();
		this.graph = box.graph();
	}

	/**
	 * loadGraph runs first, so users already held in stashes are found by name and updated rather
	 * than created again.
	 */
	public void generate() {
		Instant initTime = Instant.now();
		loadGraph(box.configuration.home());
		loadUsers();
		reflowServerStatus();
		Logger.info("Datamart created in " + format(Duration.between(initTime, Instant.now())) + "!");
	}

	private void loadUsers() {
		LDAPUserService ldapUserService = new LDAPUserService(box.configuration.ldapUrl(), box.configuration.ldapDomain(), box.configuration.ldapUser(), box.configuration.ldapPassword());
		ldapUserService.users().forEach(this::addUser);
		// Every user now in the graph gets a bot context, including users the directory did not
		// return.
		graph.userList().forEach(user -> box.cesarBot().createContextFor(user.name$()));
	}

	private void addUser(UserService.User user) {
		String name = user.name();
		// Users are matched by name. A match is updated in place; otherwise a user is created in
		// the Users stash with a token that is the Base64 of name:password. For example, user u
		// with password pw gets the encoding of "u:pw".
		if (graph.userList().stream().anyMatch(r -> r.name$().equals(name)))
			update(graph.userList().stream().filter(r -> r.name$().equals(name)).findFirst().get(), user);
		else
			graph.create("Users", name).user(user.fullName(), user.mail(), encoder.encodeToString((user.name() + ":" + user.password()).getBytes())).save$();
	}

	private void update(User existent, UserService.User user) {
		existent.mail(user.mail()).fullName(user.fullName()).token(encoder.encodeToString((user.name() + ":" + user.password()).getBytes())).save$();
	}

	private void loadGraph(File home) {
		// A Configuration node is created and saved only when the graph has none yet.
		if (this.graph.configuration() == null)
			this.graph.create("Configuration").configuration().core$().save();
		File infrastructureDir = new File(home, "infrastructure");
		// A missing directory yields no files; otherwise every file with the stash extension is
		// collected recursively.
		Collection<File> infrastructure = infrastructureDir.exists() ? FileUtils.listFiles(infrastructureDir, new String[]{"stash"}, true) : Collections.emptyList();
		File statusDir = new File(home, "status");
		Collection<File> status = statusDir.exists() ? FileUtils.listFiles(statusDir, new String[]{"stash"}, true) : Collections.emptyList();
		// Stashes load by path relative to home, infrastructure before status. For example,
		// home/infrastructure/a/x.stash loads as infrastructure/a/x.stash.
		for (File file : infrastructure) {
			Path relativize = home.toPath().relativize(file.toPath());
			String path = relativize.toFile().getPath();
			this.graph.core$().loadStashes(path);
		}
		for (File file : status) {
			Path relativize = home.toPath().relativize(file.toPath());
			String path = relativize.toFile().getPath();
			this.graph.core$().loadStashes(path);
		}
	}

	private void reflowServerStatus() {
		((CesarStore) box.graph().core$().store()).allowWriting(false);
		// Server boots are replayed whatever their age, but statuses only when their timestamp is
		// strictly after this cutoff, 3600 seconds before the replay began.
		Instant lastHour = Instant.now().minusSeconds(3600);
		ServerMounter serverMounter = new ServerMounter(box);
		ProcessMounter processMounter = new ProcessMounter(box);
		AtomicInteger reflowed = new AtomicInteger(0);
		reflowLast(Channels.serverBoot, m -> mount(serverMounter, m, reflowed));
		Logger.info("Reflowed " + reflowed.get() + " ServerBoot");
		// The lambdas share one counter, which is reset between channels so each log line counts
		// only its own channel.
		reflowed.set(0);
		reflowLast(Channels.serverStatus, m -> mount(serverMounter, m, lastHour, reflowed));
		Logger.info("Reflowed " + reflowed.get() + " ServerStatus");
		reflowed.set(0);
		reflowLast(Channels.processStatus, m -> mount(processMounter, m, lastHour, reflowed));
		Logger.info("Reflowed " + reflowed.get() + " ProcessStatus");
		((CesarStore) box.graph().core$().store()).allowWriting(true);
	}

	private void reflowLast(String tank, Consumer<Message> handler) {
		// Tubs are ordered by timetag value and only the newest one is replayed; a tank with no
		// tubs is skipped.
		List<Datalake.EventStore.Tub> collect = box.datalake().eventStore().tank(tank).tubs()
				.sorted(Comparator.comparing(t -> t.timetag().value()))
				.collect(Collectors.toList());
		if (collect.isEmpty()) return;
		collect.get(collect.size() - 1).events().forEachRemaining(e -> handler.accept(e.toMessage()));
	}

	private void mount(ServerMounter mounter, Message m, Instant lastHour, AtomicInteger reflowed) {
		ServerStatus status = new ServerStatus(m);
		if (status.ts().isAfter(lastHour)) {
			mounter.handle(status);
			reflowed.incrementAndGet();
		}
	}

	private void mount(ServerMounter mounter, Message m, AtomicInteger reflowed) {
		mounter.handle(new ServerBoot(m));
		reflowed.incrementAndGet();
	}

	private void mount(ProcessMounter mounter, Message m, Instant lastHour, AtomicInteger reflowed) {
		ProcessStatus status = new ProcessStatus(m);
		if (status.ts().isAfter(lastHour)) {
			mounter.handle(status);
			reflowed.incrementAndGet();
		}
	}

	/**
	 * Formats the absolute duration as h:mm:ss and adds a leading minus when negative. For
	 * example, 3725 seconds gives 1:02:05 (3725/3600=1, 125/60=2, remainder 5).
	 */
	private static String format(Duration duration) {
		long absSeconds = Math.abs(duration.getSeconds());
		String positive = String.format(
				"%d:%02d:%02d",
				absSeconds / 3600,
				(absSeconds % 3600) / 60,
				absSeconds % 60);
		return duration.getSeconds() < 0 ? "-" + positive : positive;
	}

}
