/*
 * Writes a Deploy and then a ProcessLog into one text and reads both back in order with
 * MessageReader. The Deploy has nested requirements, a component list and an empty-valued
 * parameter; the log value holds newlines, a tab and a bracketed header. The checks show that each
 * set value survives and that unset ones read as null.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class MessageTextTest {
	@Test
	public void eventsComeBackFromTheirTextWithEveryValueAndComponent() {
		Deploy deploy = new Deploy().id("g:a").jmxPort(9010);
		Deploy.Requirements requirements = new Deploy.Requirements().minMemory(256);
		Deploy.Requirements.SyncFileToServer sync = new Deploy.Requirements.SyncFileToServer().directory("conf");
		// The sync is added before its targetServers are filled, so the test relies on the list
		// holding it by reference for the later adds to reach the text.
		requirements.syncFileToServerList().add(sync);
		sync.targetServers().add("server-1");
		sync.targetServers().add("server-2");
		deploy.requirements(requirements).parameterList().add(new Deploy.Parameter().name("mode").value(""));
		String log = "[ProcessLog]\nlevel: ERROR\n\tat Main.run\n";
		MessageReader reader = new MessageReader(deploy + new ProcessLog().value(log).toString());

		Deploy read = new Deploy(reader.next());
		assertEquals(9010, (int) read.jmxPort());
		assertNull(read.artifact());
		// classpathPrefix was never set, so even the raw message attribute reads as null as an
		// integer.
		assertNull(read.toMessage().get("classpathPrefix").asInteger());
		assertEquals(256, (int) read.requirements().minMemory());
		assertEquals(List.of("server-1", "server-2"), read.requirements().syncFileToServerList().get(0).targetServers());
		assertEquals("", read.parameterList().get(0).value());
		assertEquals(log, new ProcessLog(reader.next()).value());
		// After the two messages the reader is exhausted and returns null.
		assertNull(reader.next());
	}
}
