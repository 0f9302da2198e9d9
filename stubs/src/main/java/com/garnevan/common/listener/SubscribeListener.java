// Stand-in for the chat SDK's subscription listener (com.garnevan.common.listener.SubscribeListener).
package com.garnevan.common.listener;

public interface SubscribeListener extends Listener {
	void onSubscribe(Boolean isSubscribed, String subscriptionId);
}
