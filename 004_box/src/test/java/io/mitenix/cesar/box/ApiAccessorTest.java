/*
 * Checks ApiAccessor against a local HTTP server. A bot request sent with the right bearer token
 * comes back parsed as a text response whose raw field echoes the query the accessor sent. A
 * server-log request yields its cpu figure. A wrong token makes the accessor throw Unauthorized
 * carrying the 401 status and the response body.
 */
package io.mitenix.cesar.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.cesar.box.schemas.BotResponse;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class ApiAccessorTest {

	@Test
	public void asks_the_bot_and_maps_a_refused_token_to_unauthorized() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/bot", exchange -> {
			boolean known = "Bearer t".equals(exchange.getRequestHeaders().getFirst("Authorization"));
			String query = exchange.getRequestURI().getRawQuery();
			// Echoing the raw query exposes the accessor's encoding: "+01:00" must arrive as
			// %2B01%3A00. A wrong token gets a plain-text 401 instead of JSON.
			byte[] body = (known ? "{\"type\":\"text\",\"raw\":\"" + query + "\"}" : "Credential not found").getBytes();
			exchange.sendResponseHeaders(known ? 200 : 401, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/api/servers/s1/log", exchange -> {
			byte[] body = "{\"cpu\":12.5}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
			BotResponse response = new ApiAccessor(url, "t").postBot("servers", "+01:00");
			assertEquals(BotResponse.Type.text, response.type());
			assertEquals("query=servers&timeZone=%2B01%3A00", response.raw());
			assertEquals(12.5, new ApiAccessor(url, "t").getServerLog("s1").cpu(), 0);
			try {
				new ApiAccessor(url, "u").postBot("servers", "Z");
				fail();
			} catch (Unauthorized e) {
				assertEquals("401", e.code());
				assertEquals("Credential not found", e.message());
			}
		} finally {
			// stop(0) shuts the server at once, even if the assertions failed, without waiting for
			// open exchanges.
			server.stop(0);
		}
	}
}
