/*
 * Handles user and configuration operations: adding a user or a bot, removing users by name, and
 * switching notifications. Adding is idempotent by name, because an existing user named by the
 * object id ends the handler. A bot gets a token from RandomString, which by default draws 32
 * characters from 62 letters and digits using SecureRandom.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.User;
import io.mitenix.cesar.graph.bot.BotUser;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class Infrastructure {

	public static class AddUser extends InfrastructureHandler {

		public AddUser(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			if (cesar.userList().stream().anyMatch(r -> r.name$().equals(objectID()))) return;
			// The user goes into the "Users" container named by the object id, with the first
			// parameter passed to user(...). At least two parameters are needed, and the mail is
			// set only when the second is not null.
			final User user = cesar.create("Users", objectID()).user(parameters().get(0));
			if (parameters().get(1) != null) user.mail(parameters().get(1));
			user.core$().save();
		}
	}

	public static class AddBot extends InfrastructureHandler {

		public AddBot(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			if (cesar.userList().stream().anyMatch(r -> r.name$().equals(objectID()))) return;
			// A bot uses the object id both as its name and as the user argument, then becomes a
			// bot holding a fresh token.
			final BotUser user = cesar.create("Users", objectID()).user(objectID()).asBot(createToken());
			user.core$().save();
		}

		private String createToken() {
			return new RandomString().next();
		}

	}

	public static class RemoveUser extends InfrastructureHandler {

		public RemoveUser(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// Removes every user whose name equals the object id.
			cesar.clear().user(r -> r.name$().equals(objectID()));
		}
	}

	public static class NotificationsConfiguration extends InfrastructureHandler {

		public NotificationsConfiguration(CesarBox box, InfrastructureOperation schema) {
			super(box, schema);
		}

		@Override
		public void execute() {
			// Boolean.valueOf yields true only for "true" in any letter case; any other value or
			// null turns notifications off.
			cesar.configuration().notifications(Boolean.valueOf(parameters().get(0)));
			cesar.configuration().core$().save();
		}
	}

	public static class RandomString {

		static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		static final String lower = upper.toLowerCase(Locale.ROOT);

		static final String digits = "0123456789";

		/**
		 * 26 upper, 26 lower and 10 digits give 62 symbols.
		 */
		static final String alphanum = upper + lower + digits;

		private final Random random;

		private final char[] symbols;

		private final char[] buf;

		/**
		 * Create a random string generator over the given symbols.
		 */
		RandomString(int length, Random random, String symbols) {
			// At least one character and two symbols are required, so a result can never be empty
			// or constant.
			if (length < 1) throw new IllegalArgumentException();
			if (symbols.length() < 2) throw new IllegalArgumentException();
			this.random = Objects.requireNonNull(random);
			this.symbols = symbols.toCharArray();
			this.buf = new char[length];
		}

		RandomString(int length, Random random) {
			this(length, random, alphanum);
		}

		RandomString(int length) {
			this(length, new SecureRandom());
		}

		public RandomString() {
			this(32);
		}

		/**
		 * The buffer is reused: each call overwrites every position and then copies it into a new
		 * String. With the defaults, each of the 32 characters is one of the 62 symbols.
		 */
		public String next() {
			for (int idx = 0; idx < buf.length; ++idx)
				buf[idx] = symbols[random.nextInt(symbols.length)];
			return new String(buf);
		}
	}
}
