/*
 * Wraps a Digest and maps server metrics to fixed key names. Callers can read and add CPU, memory
 * and disk usage, connection counts and a sample count without knowing the keys. Adders return
 * this so calls can be chained, and save forwards to the digest's own save.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.datawarehouse.store.Digest;

import java.time.Instant;

public class ServerDigest {

	private static final String USED_CPU = "usedCPU";
	private static final String USED_DISK = "usedDisk";
	private static final String INBOUND = "inboundConnections";
	private static final String OUTBOUND = "outboundConnections";
	private static final String USED_MEMORY = "usedMemory";
	private static final String COUNT = "count";
	private final Digest digest;

	public ServerDigest(Digest digest) {
		this.digest = digest;
	}

	public int count() {
		return digest.intOf(COUNT);
	}

	public ServerDigest addCount() {
		// Each call adds exactly one under the count key.
		digest.add(COUNT, 1);
		return this;
	}

	public double usedCPU() {
		return digest.floatOf(USED_CPU);
	}

	public double usedMemory() {
		return digest.floatOf(USED_MEMORY);
	}

	public int inboundConnections() {
		return digest.intOf(INBOUND);
	}

	public int outboundConnections() {
		return digest.intOf(OUTBOUND);
	}

	public double usedDisk() {
		return digest.floatOf(USED_DISK);
	}

	public Instant created() {
		return digest.ts().instant();
	}

	public ServerDigest addUsedCPU(double value) {
		// The double is narrowed to float before it reaches the digest, so any precision beyond
		// float is lost here.
		digest.add(USED_CPU, (float) value);
		return this;
	}

	public ServerDigest addUsedDisk(double value) {
		digest.add(USED_DISK, (float) value);
		return this;
	}

	public ServerDigest addUsedMemory(double value) {
		digest.add(USED_MEMORY, (float) value);
		return this;
	}

	public ServerDigest addInboundConnections(Integer value) {
		// Unboxing with intValue throws NullPointerException if the value is null.
		digest.add(INBOUND, value.intValue());
		return this;
	}

	public ServerDigest addOutboundConnections(Integer value) {
		digest.add(OUTBOUND, value.intValue());
		return this;
	}

	public ServerDigest save() {
		digest.save();
		return this;
	}

	public String ref() {
		return digest.ref();
	}

}
