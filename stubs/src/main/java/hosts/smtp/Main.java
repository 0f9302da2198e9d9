// Stand-in for the mail server: an SMTP sink on 127.0.0.1 that takes every mail sent to it (no
// authentication, no relay) and prints it. Settings (key=value arguments): port (default 2525).
package hosts.smtp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class Main {
	private final ServerSocket socket;
	private final Consumer<String> onMail;

	public Main(int port, Consumer<String> onMail) throws IOException {
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.onMail = onMail;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> settings = Arrays.stream(args).filter(a -> a.contains("=")).collect(Collectors.toMap(a -> a.substring(0, a.indexOf('=')), a -> a.substring(a.indexOf('=') + 1)));
		Main sink = new Main(Integer.parseInt(settings.getOrDefault("port", "2525")), mail -> System.out.println(mail + "\n----"));
		System.out.println("SMTP sink on 127.0.0.1:" + sink.socket.getLocalPort());
		sink.run();
	}

	public Main start() {
		Thread thread = new Thread(this::run, "smtp-sink");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void run() {
		while (!socket.isClosed())
			try (Socket client = socket.accept()) {
				session(new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)), new PrintWriter(client.getOutputStream(), true));
			} catch (IOException e) {
				if (!socket.isClosed()) e.printStackTrace();
			}
	}

	/**
	 * One SMTP conversation: each mail (envelope and DATA) goes to onMail as its text.
	 */
	private void session(BufferedReader in, PrintWriter out) throws IOException {
		reply(out, "220 127.0.0.1 SMTP sink");
		StringBuilder mail = new StringBuilder();
		for (String line; (line = in.readLine()) != null; ) {
			// Commands are taken in any order here. DATA before any MAIL or RCPT still takes a
			// mail. Any other command, RSET included, gets 250 OK and keeps the envelope gathered
			// so far. An SMTP server instead refuses DATA without a transaction, answers 500 or
			// 502 to commands it doesn't know, and drops the envelope on RSET.
			String command = line.toUpperCase();
			if (command.startsWith("EHLO") || command.startsWith("HELO")) reply(out, "250 127.0.0.1");
			else if (command.startsWith("MAIL") || command.startsWith("RCPT")) {
				mail.append(line).append('\n');
				reply(out, "250 OK");
			} else if (command.startsWith("DATA")) {
				reply(out, "354 End data with <CR><LF>.<CR><LF>");
				for (String data; (data = in.readLine()) != null && !data.equals("."); ) mail.append(data.startsWith("..") ? data.substring(1) : data).append('\n');
				onMail.accept(mail.toString());
				mail.setLength(0);
				reply(out, "250 OK");
			} else if (command.startsWith("QUIT")) {
				reply(out, "221 Bye");
				return;
			} else reply(out, "250 OK");
		}
	}

	private static void reply(PrintWriter out, String line) {
		out.print(line + "\r\n");
		out.flush();
	}
}
