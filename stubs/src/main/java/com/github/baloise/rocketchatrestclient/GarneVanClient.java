// Stand-in for the chat server's REST client (com.github.baloise.rocketchatrestclient.GarneVanClient), on the
// chat stand-in's side: the person at the terminal is in this machine's time zone, as a whole-hour offset.
package com.github.baloise.rocketchatrestclient;

import com.github.baloise.rocketchatrestclient.model.User;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;

public class GarneVanClient {

	public GarneVanClient(String url, String user, String password) {
	}

	public UsersApi getUsersApi() {
		return new UsersApi();
	}

	public static class UsersApi {
		public User getInfo(String userId) throws IOException {
			return new User(ZoneId.systemDefault().getRules().getOffset(Instant.now()).getTotalSeconds() / 3600);
		}
	}
}
