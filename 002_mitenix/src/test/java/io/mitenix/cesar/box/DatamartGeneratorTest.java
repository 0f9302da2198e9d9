/*
 * Checks that DatamartGenerator fills a box's graph from an LDAP directory and from event files in
 * the home's datalake folder. It also checks that a second box built on the same home and datalake
 * regains everything the first one learned. Each test gets a fresh temporary home, an in-memory
 * LDAP server and a box from the box helper, which IssuesTest reuses. The restart test adds a live
 * broker: it records broker traffic into the datalake, drives a started box, stops it, then
 * rebuilds with generate alone.
 */
package io.mitenix.cesar.box;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import io.mitenix.alexandria.jms.ConnectionConfig;
import io.mitenix.alexandria.terminal.ConnectorFactory;
import io.mitenix.alexandria.terminal.JmsConnector;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;
import io.mitenix.tara.magritte.Graph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Base64;

import static io.mitenix.cesar.box.ApiServiceTest.await;
import static io.mitenix.cesar.box.MessageManager.infrastructureOperationMessage;
import static org.junit.Assert.*;

public class DatamartGeneratorTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * Prepends "home=<root>" to the given settings. For example, box(home, "a=1") passes
	 * {"home=/tmp/x", "a=1"}. The box gets the Cesar graph from that home but is not started.
	 */
	static CesarBox box(TemporaryFolder home, String... settings) {
		String[] args = new String[settings.length + 1];
		System.arraycopy(settings, 0, args, 1, settings.length);
		args[0] = "home=" + home.getRoot();
		CesarBox box = new CesarBox(args);
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		return box;
	}

	@Test
	public void theGraphGetsTheLdapUsersWithAPasswordAndTheLastBootsOfTheDatalake() throws Exception {
		// Port 0 lets the directory take any free port, read back with getListenPort.
		InMemoryDirectoryServer ldap = hosts.ldap.Main.start(0, "dc=cesar,dc=local", "cn=admin", "admin");
		ldap.add("dn: uid=ann,dc=cesar,dc=local", "objectClass: person", "uid: ann", "displayName: Ann Lee", "mail: ann@cesar.local", "userPassword: {MD5}secret");
		// bob has no userPassword. The single expected user below shows that such an entry is
		// skipped.
		ldap.add("dn: uid=bob,dc=cesar,dc=local", "objectClass: person", "uid: bob", "displayName: Bob");
		home.newFolder("datalake");
		// A datalake file holding one ServerBoot event for s1. generate turns it into s1's
		// lastBoot without any broker.
		Files.writeString(home.getRoot().toPath().resolve("datalake/consul.server.ServerBoot.20240131.session"),
				new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()).toString());
		CesarBox box = box(home, "ldap_url=ldap://127.0.0.1:" + ldap.getListenPort(), "ldap_domain=dc=cesar,dc=local", "ldap_user=cn=admin", "ldap_password=admin");
		// generate must run while the directory is still up; it is shut down only afterwards.
		new DatamartGenerator(box).generate();
		ldap.shutDown(true);
		assertEquals(1, box.graph().userList().size());
		User ann = box.graph().userList().get(0);
		assertEquals("ann", ann.name$());
		assertEquals("Ann Lee", ann.fullName());
		assertEquals("ann@cesar.local", ann.mail());
		// The expected token is the Base64 of "uid:password", with the password taken without its
		// {MD5} prefix.
		assertEquals(Base64.getEncoder().encodeToString("ann:secret".getBytes()), ann.token());
		// Loading a user also gives the bot a chat context under the user's name.
		assertTrue(box.cesarBot().contexts().containsKey("ann"));
		assertNotNull(box.graph().server("s1").lastBoot());
	}

	@Test
	public void anLdapUserWithoutMailOrDisplayNameIsLoaded() throws Exception {
		InMemoryDirectoryServer ldap = hosts.ldap.Main.start(0, "dc=cesar,dc=local", "cn=admin", "admin");
		ldap.add("dn: uid=cid,dc=cesar,dc=local", "objectClass: person", "uid: cid", "userPassword: {MD5}secret");
		CesarBox box = box(home, "ldap_url=ldap://127.0.0.1:" + ldap.getListenPort(), "ldap_domain=dc=cesar,dc=local", "ldap_user=cn=admin", "ldap_password=admin");
		new DatamartGenerator(box).generate();
		ldap.shutDown(true);
		assertEquals("cid", box.graph().userList().get(0).name$());
		// A missing mail attribute becomes an empty string, not null.
		assertEquals("", box.graph().userList().get(0).mail());
	}

	@Test
	public void aBoxStartedAgainOnItsHomeAndDatalakeHasTheSameGraph() throws Exception {
		InMemoryDirectoryServer ldap = hosts.ldap.Main.start(0, "dc=cesar,dc=local", "cn=admin", "admin");
		ldap.add("dn: uid=ann,dc=cesar,dc=local", "objectClass: person", "uid: ann", "displayName: Ann Lee", "mail: ann@cesar.local", "userPassword: {MD5}secret");
		// A broker name of its own, so this test's traffic never mixes with other in-VM brokers.
		String datahub = "vm://restart?broker.persistent=false&broker.useJmx=false&async=false";
		String[] settings = {"datahub_url=" + datahub, "datahub_clientId=box", "ldap_url=ldap://127.0.0.1:" + ldap.getListenPort(), "ldap_domain=dc=cesar,dc=local"};
		JmsConnector agent = (JmsConnector) ConnectorFactory.createConnector(new ConnectionConfig(datahub, null, null, "agent", null, null, null, null), null);
		agent.start();
		File datalake = home.newFolder("datalake");
		// Traffic passing through the broker is written into the datalake folder that the text
		// helper reads, so the second box can replay it.
		hosts.datahub.Main.record(agent.connection(), datalake);
		CesarBox box = box(home, settings);
		new DatamartGenerator(box).generate();
		// generate runs before start, the same order used for the rebuilt box below.
		box.start();
		hosts.consul.Main consul = new hosts.consul.Main("s1", "DEV", agent).listen();
		consul.publishBoot();
		consul.publishStatus();
		// Waits until both the boot and a status of s1 are mounted; setResponsibles below needs
		// the s1 node.
		await(() -> box.graph().server("s1") != null && box.graph().server("s1").currentStatus() != null);
		// Each commit is an infrastructure operation issued as ann: a project, its assignment to
		// s1, a process described by JSON, a device, responsibles and a configuration flag.
		box.committer().commit(infrastructureOperationMessage("add", "ann", "project", "shop"));
		box.committer().commit(infrastructureOperationMessage("assignProject", "ann", "server", "s1", "shop"));
		// The consul's Deploy answer is set before the process is added for g:a.
		consul.answer("deploy", new Deploy().id("g:a").artifact("g:a:1.0").toString());
		box.committer().commit(infrastructureOperationMessage("add", "ann", "process", "g:a", "{\"groupId\":\"g\",\"artifactId\":\"a\",\"version\":\"1.0\",\"destinationServer\":\"s1\",\"jmxPort\":9010}"));
		box.committer().commit(infrastructureOperationMessage("add", "ann", "device", "d1", "Lobby"));
		// Addresses the server by its node id rather than its name.
		box.committer().commit(infrastructureOperationMessage("setResponsibles", "ann", "server", box.graph().server("s1").core$().id(), "ann"));
		box.committer().commit(infrastructureOperationMessage("notifications", "ann", "configuration", "", "false"));
		box.stop();
		// s2 boots only after the box is stopped, so the rebuilt box can learn of s2 only from the
		// datalake.
		new hosts.consul.Main("s2", "PRO", agent).publishBoot();
		// Waits until the recorder has written both s2's boot and a status into the datalake
		// before the agent goes away.
		await(() -> text(datalake).contains("id: s2") && text(datalake).contains("[ServerStatus]"));
		agent.stop();

		CesarBox again = box(home, settings);
		// The rebuilt box is never started. Everything asserted below must come from the home's
		// stashes and the datalake replay done by generate.
		new DatamartGenerator(again).generate();
		ldap.shutDown(true);
		Server server = again.graph().server("s1");
		assertNotNull(server.currentStatus());
		assertNotNull(server.status());
		assertEquals("shop", server.owner().name$());
		assertEquals(1, again.graph().projectList().size());
		assertEquals("g:a", server.processList().get(0).identifier());
		assertEquals(server.serverConsul(), server.processList().get(0).consul());
		assertEquals("ann", server.responsibles().get(0).name$());
		assertEquals("Lobby", again.graph().device("d1").label());
		assertFalse(again.graph().configuration().notifications());
		assertNotNull(again.graph().server("s2"));
	}

	/**
	 * Concatenates every file of the datalake. IOException is rethrown unchecked because the
	 * helper is called inside an await lambda.
	 */
	private static String text(File datalake) {
		StringBuilder text = new StringBuilder();
		for (File tub : datalake.listFiles())
			try {
				text.append(Files.readString(tub.toPath()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		return text.toString();
	}
}
