// Stand-in for the chat SDK's listener marker (com.garnevan.common.listener.Listener).
package com.garnevan.common.listener;

public interface Listener {
}
