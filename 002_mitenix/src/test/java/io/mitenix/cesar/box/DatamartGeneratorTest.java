package io.mitenix.cesar.box;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.User;
import io.mitenix.tara.magritte.Graph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;
import java.time.Instant;
import java.util.Base64;

import static org.junit.Assert.*;

public class DatamartGeneratorTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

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
		InMemoryDirectoryServer ldap = hosts.ldap.Main.start(0, "dc=cesar,dc=local", "cn=admin", "admin");
		ldap.add("dn: uid=ann,dc=cesar,dc=local", "objectClass: person", "uid: ann", "displayName: Ann Lee", "mail: ann@cesar.local", "userPassword: {MD5}secret");
		ldap.add("dn: uid=bob,dc=cesar,dc=local", "objectClass: person", "uid: bob", "displayName: Bob");
		home.newFolder("datalake");
		Files.writeString(home.getRoot().toPath().resolve("datalake/consul.server.ServerBoot.20240131.session"),
				new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()).toString());
		CesarBox box = box(home, "ldap_url=ldap://127.0.0.1:" + ldap.getListenPort(), "ldap_domain=dc=cesar,dc=local", "ldap_user=cn=admin", "ldap_password=admin");
		new DatamartGenerator(box).generate();
		ldap.shutDown(true);
		assertEquals(1, box.graph().userList().size());
		User ann = box.graph().userList().get(0);
		assertEquals("ann", ann.name$());
		assertEquals("Ann Lee", ann.fullName());
		assertEquals("ann@cesar.local", ann.mail());
		assertEquals(Base64.getEncoder().encodeToString("ann:secret".getBytes()), ann.token());
		assertTrue(box.cesarBot().contexts().containsKey("ann"));
		assertNotNull(box.graph().server("s1").lastBoot());
	}
}
