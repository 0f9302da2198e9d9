// Stand-in for the chat SDK's login listener (com.garnevan.core.callback.LoginListener).
package com.garnevan.core.callback;

import com.garnevan.common.data.model.ErrorObject;
import com.garnevan.common.listener.Listener;
import com.garnevan.core.model.TokenObject;

public interface LoginListener extends Listener {
	void onLogin(TokenObject token, ErrorObject error);
}
