/*
 * Decides whether an API bearer token is valid by looking it up on the federation token service; a
 * token counts as valid when the service returns info for it. If the federation URL is malformed,
 * the accessor stays null and every token is refused. Any lookup error is logged and the token is
 * likewise refused.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.amidas.box.TokensAccessor;

import java.net.MalformedURLException;
import java.net.URL;

public class ApiServiceAuthenticator {
	private TokensAccessor accessor;

	public ApiServiceAuthenticator(CesarBox box) {
		try {
			this.accessor = new TokensAccessor(new URL(box.configuration().federationUrl()), box.configuration().federationToken());
		} catch (MalformedURLException e) {
			Logger.error(e);
		}
	}

	public boolean isAuthenticated(String token) {
		if (accessor == null) return false;
		try {
			return accessor.getTokenInfo(token) != null;
		} catch (BadRequest | InternalServerError | Unauthorized | NotFound e) {
			Logger.error(e);
			return false;
		}
	}
}
