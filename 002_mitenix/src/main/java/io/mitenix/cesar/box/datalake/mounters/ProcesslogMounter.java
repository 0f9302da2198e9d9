/*
 * Handles a process log event by finding the process, forwarding the raw text to log subscribers,
 * turning the text into INL messages, opening or counting LogError issue reports for error and
 * warning entries, and writing the messages to the process's current log file. Structured text
 * comes in two generations: the first uses messages of type "log" with a level field and older
 * timestamp formats, and the second uses the message type itself as the level with a
 * "class:method" source. The log file is created on first write, appended to afterwards, and
 * halved once it reaches 25 MiB.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.inl.Inl;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.inl.Message;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ProjectEventConsumer;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import static java.nio.file.StandardOpenOption.APPEND;
import static java.nio.file.StandardOpenOption.TRUNCATE_EXISTING;
import static java.nio.file.StandardOpenOption.WRITE;

public class ProcesslogMounter  {
	public CesarBox box;
	public Event message;

	public void execute() {
		ProcessLog processLog = new ProcessLog(message);
		Process process = box.graph().processFrom(processLog.project(), processLog.id(), processLog.serverId());
		if (process == null) return;
		notifyListeners(process, processLog);
		// Only text whose first line is bracketed, like "[...]", or an exit-code notice for a running
		// process, is parsed as INL messages.
		// Anything else is stored as one INFO entry stamped with the current time.
		boolean exitNotice = processLog.value().startsWith("Process exited with code:") && !process.isStopped();
		List<Message> messages = hasInlFormat(processLog.value()) || exitNotice ? processKonosLog(process, processLog) : buildMessage(processLog.value());
		saveLog(processLog, process, messages);
	}

	private void saveLog(ProcessLog processLog, Process process, List<Message> messages) {
		if (!process.currentLog().exists()) createLogFile(processLog, process, messages);
		else appendLog(processLog, process, messages);
	}

	/**
	 * The subscribers of the process (by its identifier) receive "name#artifactId#value" for every
	 * log value.
	 */
	private void notifyListeners(Process process, ProcessLog processLog) {
		List<ProjectEventConsumer> logSubscribers = box.getLogSubscribers(process.identifier());
		// A null subscriber list means nobody listens, and nothing is sent.
		if (logSubscribers != null)
			logSubscribers.forEach(s -> s.accept(process.name$() + "#" + process.artifactId() + "#" + processLog.value()));
	}

	private List<Message> buildMessage(String value) {
		// Unstructured text becomes one message stamped with the arrival time, not the event time.
		Message message = Inl.toMessage(new LogMessage().ts(Instant.now()).message(value));
		message.type("INFO");
		return Collections.singletonList(message);
	}

	private void createLogFile(ProcessLog processLog, Process process, List<Message> messages) {
		File file = process.currentLog();
		try {
			// Files.write with no options creates or overwrites the file. When parsing produced no
			// messages, the raw text plus a newline is written instead.
			Files.write(file.toPath(), messages.isEmpty() ? (processLog.value() + "\n").getBytes() : bytesOf(messages));
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private List<Message> processKonosLog(Process process, ProcessLog processLog) {
		List<Message> messages = loadLogMessage(process, processLog);
		// An empty parse result is returned as is, so the raw text gets stored and no issue is
		// raised.
		if (messages.isEmpty()) return messages;
		return isFirstGeneration(messages) ? firstGenerationLog(process, messages) : secondGenerationLog(process, messages);
	}

	private boolean isFirstGeneration(List<Message> messages) {
		// Only the first message's type is checked, so a whole batch is handled as one generation;
		// "log" in any case selects the first generation.
		return messages.get(0).type().equalsIgnoreCase("log");
	}

	private List<Message> loadLogMessage(Process process, ProcessLog processLog) {
		return processLog.value().startsWith("Process exited with code:") && !process.isStopped() ?
				Collections.singletonList(Inl.toMessage(new Log().level("error").message(processLog.value()).ts(processLog.ts())))
				: MessageManager.readMessages(processLog.value());
	}

	private List<Message> firstGenerationLog(Process process, List<Message> messages) {
		// Timestamps are normalised first so that deserialize can fill the Instant field of Log
		// from "ts".
		transformToInstant(messages);
		for (Message message : messages) {
			message.type("log");
			Log log = deserialize(message);
			if (log == null) continue;
			// Levels are compared case-insensitively. Only error, severe and warning entries can
			// open or count an issue; other levels are only stored.
			if (!"error".equalsIgnoreCase(log.level) && !"severe".equalsIgnoreCase(log.level) && !"warning".equalsIgnoreCase(log.level))
				continue;
			Issue issue = createIssue(process, log);
			// createIssue returns null for a repeat of a known report, so countermeasures run only
			// when a new report is opened.
			if (issue != null) issue.execCounterMeasures(box, process);
		}

		return messages;
	}

	private List<Message> secondGenerationLog(Process process, List<Message> messages) {
		for (Message message : messages) {
			// Here the type must be exactly "ERROR" or "WARN", the enum constant names, unlike the
			// case-insensitive first-generation check.
			if ((message.type().equals(Logger.Level.ERROR.name()) || message.type().equals(Logger.Level.WARN.name()))) {
				// The source holds the class and the method joined by a colon: "app.Worker:run"
				// gives class "app.Worker" and method "run". "ts" must be in the ISO instant form
				// that Instant.parse reads.
				String[] source = message.get("source").split(":");
				Issue issue = createIssue(process, new ProcesslogMounter.Log(Instant.parse(message.get("ts")), message.type(), source[0], source[1], message.get("message")));
				if (issue != null) issue.execCounterMeasures(box, process);
			}
		}
		return messages;
	}

	private void appendLog(ProcessLog processLog, Process process, List<Message> messages) {
		try {
			File logFile = process.currentLog();
			Files.write(logFile.toPath(), messages.isEmpty() ? (processLog.value() + "\n").getBytes() : bytesOf(messages), APPEND);
			// Integer division by 1048576 gives whole mebibytes: 26,214,399 bytes counts as 24 and
			// leaves the file alone, while 26,214,400 counts as 25 and triggers truncation.
			long size = logFile.length() / 1048576;
			if (size >= 25) truncate(logFile);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	// Keeps only the newer half of the log file
	private void truncate(File file) {
		try {
			// The cut is made at half the character count of the text, read with the platform
			// charset. A 30,000,000-character file keeps its last 15,000,000 characters, and the
			// kept text may start partway through a line.
			String messages = new String(Files.readAllBytes(file.toPath()));
			Files.write(file.toPath(), messages.substring(messages.length() / 2).getBytes(), WRITE, TRUNCATE_EXISTING);
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private byte[] bytesOf(List<Message> messages) {
		return messages.stream().map(m -> m + "\n").collect(Collectors.joining()).getBytes();
	}

	private ProcesslogMounter.Log deserialize(Message message) {
		try {
			// A RuntimeException while mapping is logged and becomes null, which
			// firstGenerationLog skips.
			return MessageManager.fromMessage(message, ProcesslogMounter.Log.class);
		} catch (RuntimeException e) {
			Logger.error("Error reading message:\n" + e.getMessage(), e);
			return null;
		}
	}

	private void transformToInstant(List<Message> messages) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		for (Message message : messages) {
			try {
				// Older messages carry their time under "created", so it is moved to "ts" before
				// the check.
				if (message.contains("created")) message.rename("created", "ts");
				String ts = message.get("ts");
				// ISO instants are left as they are. Anything else is parsed with a numeric zone
				// offset such as +0100 and rewritten as a UTC ISO instant. If parsing fails, the
				// error is logged and only that message keeps its original value.
				if (isInstantFormat(ts)) continue;
				message.set("ts", sdf.parse(ts).toInstant().toString());
			} catch (Exception e) {
				Logger.error(e.getMessage(), e);
			}
		}
	}

	private boolean isInstantFormat(String ts) {
		try {
			return Instant.parse(ts) != null;
		} catch (DateTimeParseException e) {
			return false;
		}
	}

	private boolean hasInlFormat(String value) {
		// The text needs at least one newline and a first line that starts with "[" and ends with
		// "]". "[log]\nlevel: error" passes, while a lone "[log]" with no newline does not.
		return value.contains("\n") && (value.substring(0, value.indexOf("\n")).matches("\\[.*]"));
	}

	private Issue createIssue(Process process, Log log) {
		io.mitenix.cesar.graph.rules.Issue logError = io.mitenix.cesar.graph.rules.Issue.LogError;
		List<IssueReport> issueReports = box.graph().issueTracker().issueReportList(i -> process.equals(i.target()) && i.issue().equals(logError));
		for (IssueReport issue : issueReports) {
			if (isRepeated(log, issue)) {
				// A repeat, meaning the same level and the same "class:method" source, only
				// increments and saves the stored count.
				issue.count(issue.count() + 1);
				issue.save$();
				return null;
			}
		}
		IssueReport issueReport = box.graph().issueTracker().create().issueReport(process, level(log), logError);
		issueReport.create().log(log.ts, log.sourceClass + ":" + log.sourceMethod, log.message);
		issueReport.save$();
		process.currentIssues().add(logError);
		return Issue.LogError;
	}

	private IssueReport.Level level(Log log) {
		// Levels are normalised to one leading capital. "SEVERE" maps to Error, "warning" or
		// "WARN" maps to Warn, and "error" maps to Error through valueOf. A level that matches no
		// IssueReport.Level constant makes valueOf throw IllegalArgumentException.
		String level = StringUtils.capitalize(log.level.toLowerCase());
		if (level.equalsIgnoreCase("SEVERE")) return IssueReport.Level.Error;
		if (level.equals("Warning") || level.equals("Warn")) return IssueReport.Level.Warn;
		return IssueReport.Level.valueOf(level);
	}

	private boolean isRepeated(Log log, IssueReport issue) {
		return issue.level().equals(level(log)) && issue.log() != null && issue.log().source() != null && issue.log().source().equals(log.sourceClass + ":" + log.sourceMethod);
	}

	public static class LogMessage {
		Instant ts;
		String source;
		String message;

		public LogMessage ts(Instant ts) {
			this.ts = ts;
			return this;
		}

		public LogMessage source(String source) {
			this.source = source;
			return this;
		}

		public LogMessage message(String message) {
			this.message = message;
			return this;
		}
	}

	/**
	 * Holds one log entry. deserialize fills it for first-generation messages, and the constructor
	 * fills it for second-generation ones; createIssue reads the fields directly.
	 */
	public static class Log {
		Instant ts;
		String level;
		String sourceClass;
		String sourceMethod;
		String message;

		public Log(Instant ts, String level, String sourceClass, String sourceMethod, String message) {
			this.ts = ts;
			this.level = level;
			this.sourceClass = sourceClass;
			this.sourceMethod = sourceMethod;
			this.message = message;
		}

		public Log() {
		}

		public Log ts(Instant ts) {
			this.ts = ts;
			return this;
		}

		public Log level(String level) {
			this.level = level;
			return this;
		}

		public Log message(String message) {
			this.message = message;
			return this;
		}
	}
}
