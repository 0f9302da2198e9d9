/*
 * Runs the chat connector's Main against stdin lines and captured stdout, with users and projects
 * files in a fresh temporary folder, and checks that a user with no usable token is told to log
 * in.
 */
package io.mitenix.cesar.chatconnector;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class MainTest {

	@Test
	public void answers_a_user_who_is_not_logged() throws Exception {
		// No users or projects file is written, so no user has a token.
		String out = chat("hello\n", null, null);
		assertTrue(out, out.contains("cesar: You are not logged, use command `login *user*::*password*`"));
	}

	@Test
	public void answers_a_user_whose_token_the_box_refuses() throws Exception {
		// Port 0 takes any free port, and every request gets 401 with no body (-1).
		HttpServer box = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		box.createContext("/", e -> { e.sendResponseHeaders(401, -1); e.close(); });
		box.start();
		try {
			// The users line holds the OS user name, a token and box, and the projects line gives
			// box the local server's /api URL.
			String out = chat("servers\n", System.getProperty("user.name") + "\tTOKEN\tbox", "box\thttp://127.0.0.1:" + box.getAddress().getPort() + "/api");
			assertTrue(out, out.contains("cesar: You are not logged, use command `login *user*::*password*`"));
		} finally {
			box.stop(0);
		}
	}

	/**
	 * users or projects given as null leaves that file unwritten.
	 */
	private static String chat(String lines, String users, String projects) throws Exception {
		Path dir = Files.createTempDirectory("chat");
		if (users != null) Files.writeString(dir.resolve("users.tsv"), users);
		if (projects != null) Files.writeString(dir.resolve("projects.tsv"), projects);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		InputStream stdin = System.in;
		// Streams are swapped before main runs so its reads and prints go through the test, and
		// the finally block restores them.
		System.setOut(new PrintStream(out, true));
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		try {
			Main.main(new String[]{"chat_url=ws://127.0.0.1:1/websocket", "bot_user=cesar", "bot_password=x",
					"users_file=" + dir.resolve("users.tsv"), "projects_file=" + dir.resolve("projects.tsv")});
			// Polls up to 100 times at 50 ms, so about 5 seconds at most, until the bot's reply
			// prefix appears.
			for (int i = 0; i < 100 && !out.toString().contains("cesar: "); i++) Thread.sleep(50);
		} finally {
			System.setOut(stdout);
			System.setIn(stdin);
		}
		return out.toString();
	}
}
