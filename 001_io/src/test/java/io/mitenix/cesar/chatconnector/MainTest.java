package io.mitenix.cesar.chatconnector;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class MainTest {

	@Test
	public void answers_a_user_who_is_not_logged() throws Exception {
		Path dir = Files.createTempDirectory("chat");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		InputStream stdin = System.in;
		System.setOut(new PrintStream(out, true));
		System.setIn(new ByteArrayInputStream("hello\n".getBytes()));
		try {
			Main.main(new String[]{"chat_url=ws://127.0.0.1:1/websocket", "bot_user=cesar", "bot_password=x",
					"users_file=" + dir.resolve("users.tsv"), "projects_file=" + dir.resolve("projects.tsv")});
			for (int i = 0; i < 100 && !out.toString().contains("cesar: "); i++) Thread.sleep(50);
		} finally {
			System.setOut(stdout);
			System.setIn(stdin);
		}
		assertTrue(out.toString(), out.toString().contains("cesar: You are not logged, use command `login *user*::*password*`"));
	}
}
