// Stand-in for the framework's console log format (io.mitenix.alexandria.logger.Formatter):
// one line per record, time, level and message, then the stack trace when there is one.
package io.mitenix.alexandria.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.util.logging.LogRecord;

public class Formatter extends java.util.logging.Formatter {
	@Override
	public String format(LogRecord record) {
		StringWriter writer = new StringWriter();
		writer.append(Instant.ofEpochMilli(record.getMillis()).toString()).append(' ')
				.append(record.getLevel().getName()).append(' ')
				.append(formatMessage(record)).append(System.lineSeparator());
		if (record.getThrown() != null) record.getThrown().printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
