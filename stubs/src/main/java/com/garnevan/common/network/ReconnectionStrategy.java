// Stand-in for the chat SDK's reconnection settings (com.garnevan.common.network.ReconnectionStrategy). The chat
// stand-in has no connection to lose, so they are only held.
package com.garnevan.common.network;

public class ReconnectionStrategy {
	private final int maxAttempts;
	private final int reconnectInterval;

	public ReconnectionStrategy(int maxAttempts, int reconnectInterval) {
		this.maxAttempts = maxAttempts;
		this.reconnectInterval = reconnectInterval;
	}
}
