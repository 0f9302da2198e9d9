/*
 * Gives typed access to a Boot event message describing a server: name, ip, architecture, os,
 * cores, disk and memory sizes, process count, open-file limit, jvm and consul version. The String
 * and Long setters remove the attribute when given null, while the Integer setters pass the value
 * straight to Message.set. The String getters return null when the attribute is absent, and the
 * numeric getters read it directly. Info extends this class, so every accessor here is shared with
 * it.
 */
package io.mitenix.cesar.datahub.events.server;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Boot extends Event implements Serializable {

	public Boot() {
		super("Boot");
	}

	/**
	 * Delegates to the Message constructor with the event's message; Info's no-argument
	 * constructor also goes through this path.
	 */
	public Boot(Event event) {
		this(event.toMessage());
	}

	public Boot(Message message) {
		super(message);
	}

	/**
	 * Returns Boot rather than Event, so the Boot setters stay reachable in a chain.
	 */
	public Boot ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Boot ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String server() {
		return !message.contains("server") ? null : message.get("server").asString();
	}

	public String ip() {
		return !message.contains("ip") ? null : message.get("ip").asString();
	}

	public String architecture() {
		return !message.contains("architecture") ? null : message.get("architecture").asString();
	}

	public String os() {
		return !message.contains("os") ? null : message.get("os").asString();
	}

	public Integer cores() {
		return message.get("cores").asInteger();
	}

	public Long diskSize() {
		return message.get("diskSize").asLong();
	}

	public Long memorySize() {
		return message.get("memorySize").asLong();
	}

	public Integer processes() {
		return message.get("processes").asInteger();
	}

	public Integer maxOpenFiles() {
		return message.get("maxOpenFiles").asInteger();
	}

	public String jvm() {
		return !message.contains("jvm") ? null : message.get("jvm").asString();
	}

	public String consulVersion() {
		return !message.contains("consulVersion") ? null : message.get("consulVersion").asString();
	}

	/**
	 * Chained calls fill one message; for example, new Boot().server("s1").cores(4) leaves both
	 * attributes on the same message.
	 */
	public Boot server(String server) {
		if (server == null) this.message.remove("server");
		else this.message.set("server", server);
		return this;
	}

	public Boot ip(String ip) {
		if (ip == null) this.message.remove("ip");
		else this.message.set("ip", ip);
		return this;
	}

	public Boot architecture(String architecture) {
		if (architecture == null) this.message.remove("architecture");
		else this.message.set("architecture", architecture);
		return this;
	}

	public Boot os(String os) {
		if (os == null) this.message.remove("os");
		else this.message.set("os", os);
		return this;
	}

	public Boot cores(Integer cores) {
		this.message.set("cores", cores);
		return this;
	}

	public Boot diskSize(Long diskSize) {
		if (diskSize == null) this.message.remove("diskSize");
		else this.message.set("diskSize", diskSize);
		return this;
	}

	public Boot memorySize(Long memorySize) {
		if (memorySize == null) this.message.remove("memorySize");
		else this.message.set("memorySize", memorySize);
		return this;
	}

	public Boot processes(Integer processes) {
		this.message.set("processes", processes);
		return this;
	}

	public Boot maxOpenFiles(Integer maxOpenFiles) {
		this.message.set("maxOpenFiles", maxOpenFiles);
		return this;
	}

	public Boot jvm(String jvm) {
		if (jvm == null) this.message.remove("jvm");
		else this.message.set("jvm", jvm);
		return this;
	}

	public Boot consulVersion(String consulVersion) {
		if (consulVersion == null) this.message.remove("consulVersion");
		else this.message.set("consulVersion", consulVersion);
		return this;
	}

	/**
	 * Returns the inherited message unchanged and adds no behaviour beyond Event's.
	 */
	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}
