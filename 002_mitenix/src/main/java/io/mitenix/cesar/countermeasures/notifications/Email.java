/*
 * Sends plain-text notification mail with Apache Commons Email. send builds a SimpleEmail, has
 * loadConfig set the server, credentials, sender and recipients from the email.properties
 * classpath resource, then adds subject and body and sends it. The settings are read again on
 * every call. Exceptions are logged at severe level and never reach the caller.
 */
package io.mitenix.cesar.countermeasures.notifications;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.mail.DefaultAuthenticator;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

class Email {
	private static final String EMAIL_PROPERTIES = "email.properties";

	private static Logger logger = Logger.getGlobal();

	static void send(List<String> toSend, String subject, String message) {
		try {
			// No mail is built when there are no recipients or the body is empty.
			if (toSend.isEmpty() || message.isEmpty()) return;
			org.apache.commons.mail.Email email = new SimpleEmail();
			loadConfig(email, toSend);
			email.setSubject(subject);
			email.setMsg(message);
			email.send();
		} catch (Exception e) {
			logger.severe("MailService Error: email could not be send. " + e.getClass().getSimpleName() + "(" + e.getMessage() + ")");
		}
	}

	private static void loadConfig(org.apache.commons.mail.Email email, List<String> toSend) throws EmailException {
		Properties properties = loadConfiguration();
		if (properties == null) return;
		email.setHostName(properties.getProperty("email.hostname"));
		// A missing or non-numeric email.port makes parseInt throw, which send catches and logs.
		email.setSmtpPort(Integer.parseInt(properties.getProperty("email.port")));
		email.setAuthenticator(new DefaultAuthenticator(properties.getProperty("email.user"), properties.getProperty("email.password")));
		// A missing email.ssl or email.tls key parses as false.
		email.setSSLOnConnect(Boolean.parseBoolean(properties.getProperty("email.ssl")));
		email.setTLS(Boolean.parseBoolean(properties.getProperty("email.tls")));
		email.setFrom(properties.getProperty("email.user"), "Cesar Notification Service");
		for (String to : toSend) email.addTo(to);
	}

	private static Properties loadConfiguration() {
		try {
			Properties properties = new Properties();
			// An absent resource gives a null stream, and load then throws NullPointerException;
			// this handler does not catch it, so the catch in send logs it.
			try (InputStream in = Email.class.getResourceAsStream("/" + EMAIL_PROPERTIES)) {
				properties.load(in);
			}
			return properties;
		} catch (IOException e) {
			logger.severe("Impossible to load Email properties");
			return null;
		}
	}
}
