package com.garnevan.common.listener;

/**
 * The Interface ConnectListener.
 */
public interface ConnectListener extends Listener {

	/**
	 * On connect.
	 */
	void onConnect(String sessionID);

	/**
	 * On disconnect.
	 *
	 * @param closedByServer the closed by server if true : closed by server.
	 */
	void onDisconnect(boolean closedByServer);

	/**
	 * On connect error.
	 *
     * @param exception Exception
	 */
	void onConnectError(Exception exception);
}
