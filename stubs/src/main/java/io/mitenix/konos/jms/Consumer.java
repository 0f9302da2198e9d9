// Stand-in for the older framework's JMS consumer (io.mitenix.konos.jms.Consumer): reads the text a JMS
// message carries, as a text or as bytes.
package io.mitenix.konos.jms;

import io.mitenix.alexandria.logger.Logger;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;
import java.nio.charset.StandardCharsets;

public interface Consumer {

	static String textFrom(Message message) {
		try {
			if (message instanceof TextMessage) return ((TextMessage) message).getText();
			if (!(message instanceof BytesMessage)) return null;
			byte[] data = new byte[(int) ((BytesMessage) message).getBodyLength()];
			((BytesMessage) message).readBytes(data);
			return new String(data, StandardCharsets.UTF_8);
		} catch (JMSException e) {
			Logger.error(e);
			return null;
		}
	}
}
