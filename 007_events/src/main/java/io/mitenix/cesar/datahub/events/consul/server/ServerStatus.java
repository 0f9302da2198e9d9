/*
 * A typed event that carries one server's readings as named fields of an inherited message:
 * memory, disk, CPU, kernel and general temperature, inbound and outbound connection counts, and
 * open files. Getters read these fields back from the message. Setters write them and return the
 * same instance so calls can be chained. All state lives in that message, so an instance built
 * from an existing Event or Message exposes whatever fields it already holds.
 */
package io.mitenix.cesar.datahub.events.consul.server;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("all")
public class ServerStatus extends Event implements Serializable {

	/**
	 * A new event passes the type name "ServerStatus" to the base constructor.
	 */
	public ServerStatus() {
		super("ServerStatus");
	}

	public ServerStatus(Event event) {
		// Delegates to the Message constructor through the event's message form.
		this(event.toMessage());
	}

	public ServerStatus(Message message) {
		super(message);
	}

	public ServerStatus ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public ServerStatus ss(java.lang.String ss) {
		super.ss(ss);
		return this;
	}

	public java.lang.String id() {
		// This getter alone checks that its field is present and returns null when it is absent.
		// The others call get directly.
		return !message.contains("id") ? null : message.get("id").asString();
	}

	public Double memory() {
		return message.get("memory").asDouble();
	}

	public Double hdd() {
		return message.get("hdd").asDouble();
	}

	public Double cpu() {
		return message.get("cpu").asDouble();
	}

	public Double kernelTemperature() {
		return message.get("kernelTemperature").asDouble();
	}

	public Double temperature() {
		return message.get("temperature").asDouble();
	}

	public Integer inboundConnections() {
		return message.get("inboundConnections").asInteger();
	}

	public Integer outboundConnections() {
		return message.get("outboundConnections").asInteger();
	}

	public Integer openFiles() {
		return message.get("openFiles").asInteger();
	}

	public ServerStatus id(java.lang.String id) {
		// A null id removes the field instead of storing null, so id() then returns null. The
		// other setters pass their value on unchecked.
		if (id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}

	public ServerStatus memory(Double memory) {
		this.message.set("memory", memory);
		return this;
	}

	public ServerStatus hdd(Double hdd) {
		this.message.set("hdd", hdd);
		return this;
	}

	public ServerStatus cpu(Double cpu) {
		this.message.set("cpu", cpu);
		return this;
	}

	public ServerStatus kernelTemperature(Double kernelTemperature) {
		this.message.set("kernelTemperature", kernelTemperature);
		return this;
	}

	public ServerStatus temperature(Double temperature) {
		this.message.set("temperature", temperature);
		return this;
	}

	public ServerStatus inboundConnections(Integer inboundConnections) {
		this.message.set("inboundConnections", inboundConnections);
		return this;
	}

	public ServerStatus outboundConnections(Integer outboundConnections) {
		this.message.set("outboundConnections", outboundConnections);
		return this;
	}

	public ServerStatus openFiles(Integer openFiles) {
		this.message.set("openFiles", openFiles);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}
