/*
 * Records a system's metric readings in a sumus Digest under four fixed keys. Each add call
 * returns this for chaining, and save hands over to the Digest.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.datawarehouse.store.Digest;

/**
 * Wraps a Digest, storing each metric of a system or process under a fixed key.
 */
public class SystemDigest {

	private static final String COUNT = "count";
	private static final String USED_CPU = "usedCPU";
	private static final String USED_MEMORY = "usedMemory";
	private static final String THREADS = "threads";
	private final Digest digest;

	public SystemDigest(Digest digest) {
		this.digest = digest;
	}

	/**
	 * Adds one per reading, so the count key tells how many readings were added.
	 */
	public SystemDigest addCount() {
		digest.add(COUNT, 1);
		return this;
	}

	public SystemDigest addUsedCPU(double value) {
		digest.add(USED_CPU, (float) value);
		return this;
	}

	public SystemDigest addUsedMemory(double value) {
		digest.add(USED_MEMORY, (float) value);
		return this;
	}

	public SystemDigest addThreads(int value) {
		digest.add(THREADS, value);
		return this;
	}

	public SystemDigest save() {
		digest.save();
		return this;
	}
}
