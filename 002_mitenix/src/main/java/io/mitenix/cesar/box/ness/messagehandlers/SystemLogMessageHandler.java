/*
 * Handles one system log message by first finding the system from the message's project, id and
 * server id, and stopping if none matches. If the log value is INL, its records are normalized in
 * place to type "log" with an ISO instant "ts". Each error, severe or warning record then raises
 * or counts an issue report and runs that issue's counter measures. The normalized records, or the
 * raw value when no records were loaded, go to the system's registry log: a new file when none
 * exists, otherwise appended. Then every CesarSystemLog display showing this system is refreshed.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.CesarSystemLog;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.consul.schemas.SystemLog;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.ness.inl.Message;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class SystemLogMessageHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		SystemLog systemLog = Inl.deserialize(message.toString()).next(SystemLog.class);
		io.mitenix.cesar.graph.System system = box.graph().systemFrom(systemLog.project(), systemLog.id(), systemLog.serverId());
		if (system == null) return;
		// Runs before writing because it edits the messages in place, so the file receives the
		// retyped records with normalized timestamps.
		List<Message> messages = checkSystemLog(system, systemLog);
		// A registry entry whose file is gone from disk is treated like no log at all, and a fresh
		// one is created.
		if (system.registry().log() == null || !new File(system.registry().log().getFile()).exists())
			createLog(systemLog, system, messages);
		else appendLog(systemLog, system, messages);
		// Displays are gathered from every soul and kept only where the displayed item's id equals
		// the system's core id.
		box.souls().stream().map(s -> s.displays(CesarSystemLog.class)).flatMap(Collection::stream)
				.filter(d -> system.core$().id().equals(d.item().id())).forEach(CesarSystemLog::refresh);
	}

	private void createLog(SystemLog systemLog, io.mitenix.cesar.graph.System system, List<Message> messages) {
		// An empty list means the value was not INL or held no records, so the raw text plus a
		// newline is stored instead.
		system.registry().log(new ByteArrayInputStream(messages.isEmpty() ?
				(systemLog.value() + "\n").getBytes() : bytesOf(messages)), destination(system, systemLog)).save$();
	}

	private List<Message> checkSystemLog(io.mitenix.cesar.graph.System system, SystemLog systemLog) {
		// Non-INL text raises no issues and is later stored unchanged.
		if (!isInl(systemLog.value())) return Collections.emptyList();
		List<Message> messages = Inl.load(systemLog.value());
		transformToInstant(messages);
		for (Message message : messages) {
			message.type("log");
			Log log = deserialize(message);
			// A record that failed to deserialize is skipped, and so is any level other than
			// error, severe or warning in any case, such as "INFO".
			if (log == null || (!log.level.equalsIgnoreCase("error") && !log.level.equalsIgnoreCase("severe") && !log.level.equalsIgnoreCase("warning"))) continue;
			Issue issue = createIssue(system, log);
			// Counter measures run for every qualifying record, including ones that only
			// incremented an existing report.
			issue.execCounterMeasures(box, system);
		}
		return messages;
	}

	private void appendLog(SystemLog systemLog, io.mitenix.cesar.graph.System system, List<Message> messages) {
		try {
			// APPEND alone does not create the file, which the existence check before this call
			// covers; an IOException is only logged, so the display refresh still runs.
			Files.write(new File(system.registry().log().getFile()).toPath(),
					messages.isEmpty() ? (systemLog.value() + "\n").getBytes() : bytesOf(messages), StandardOpenOption.APPEND);
		} catch (IOException e) {
			Logger.getRootLogger().error(e.getMessage(), e);
		}
	}

	private byte[] bytesOf(List<Message> messages) {
		// Each message's text is followed by a newline and the joined string is encoded with the
		// platform default charset.
		return messages.stream().map(m -> m + "\n").collect(Collectors.joining()).getBytes();
	}

	private Log deserialize(Message message) {
		try {
			return Inl.deserialize(message.toString()).next(Log.class);
		} catch (RuntimeException e) {
			Logger.getRootLogger().error(e.getMessage(), e);
			return null;
		}
	}

	private void transformToInstant(List<Message> messages) {
		// The Z pattern takes numeric offsets, so an offset of +0100 is shifted back one hour when
		// printed as a UTC instant.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		for (Message message : messages) {
			try {
				if (message.contains("created")) message.rename("created", "ts");
				String ts = message.get("ts");
				if (isInstantFormat(ts)) continue;
				message.set("ts", simpleDateFormat.parse(ts).toInstant().toString());
			} catch (Exception e) {
				Logger.getRootLogger().error(e.getMessage(), e);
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

	// INL content starts with a "[type]" header line
	private boolean isInl(String value) {
		// A value without a newline is never INL, and the bracket header must be the whole first
		// line: "[log]" passes, "x [log]" does not.
		return value.contains("\n") && value.substring(0, value.indexOf("\n")).matches("\\[.*]");
	}

	private Issue createIssue(io.mitenix.cesar.graph.System system, Log log) {
		// The first matching report gets its count raised and saved, and no new report is made.
		for (IssueReport issue : box.graph().issueTracker().issueReportList()) {
			if (isRepeated(log, system, issue)) {
				issue.count(issue.count() + 1);
				issue.save$();
				return Issue.LogError;
			}
		}
		// The level is lowercased and capitalized, so "SEVERE" becomes "Severe"; a level with no
		// matching Level constant makes valueOf throw.
		IssueReport issueReport = box.graph().issueTracker().create().issueReport(system, IssueReport.Level.valueOf(StringUtils.capitalize(log.level.toLowerCase())), Issue.LogError);
		issueReport.create().log(log.sourceClass, log.sourceMethod, log.message);
		issueReport.save$();
		return Issue.LogError;
	}

	private boolean isRepeated(Log log, io.mitenix.cesar.graph.System system, IssueReport issue) {
		// A repeat needs the same target system, level ignoring case, source class and source
		// method; the message text is not compared.
		return system.equals(issue.target()) && issue.level().name().equalsIgnoreCase(log.level) && issue.log().sourceClass().equals(log.sourceClass) && issue.log().sourceMethod().equals(log.sourceMethod);
	}

	private String destination(io.mitenix.cesar.graph.System system, SystemLog systemLog) {
		// Only the first colon is replaced, so system name "a:b:c" in project "p" gives
		// "projects/p/a_b:c.log".
		return "projects/" + systemLog.project() + "/" + system.core$().name().replaceFirst(":", "_") + ".log";
	}

	/**
	 * Shape each log record is read into; level decides whether an issue is raised, and
	 * sourceClass with sourceMethod identify repeats.
	 */
	public static class Log {
		Instant ts;
		String level;
		String sourceClass;
		String sourceMethod;
		String message;
	}
}
