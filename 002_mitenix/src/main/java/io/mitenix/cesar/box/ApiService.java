/*
 * Registers the box's HTTP routes on the shared server. /bot/notifications and /log carry no token
 * check, while the eight api/ routes for deployment, servers, applications and the bot each run a
 * bearer-token guard first. Every handler except the push endpoint builds a new resource or
 * notification object bound to the box and the request and returns what its execute returns. The
 * guard asks the federation token service, through an authenticator built once per setup call.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.http.AlexandriaSpark;
import io.mitenix.alexandria.http.AlexandriaSparkBuilder;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.cesar.box.rest.notifications.BotNotificationsNotification;
import io.mitenix.cesar.box.rest.notifications.LogNotification;
import io.mitenix.cesar.box.rest.resources.GetApplicationLogResource;
import io.mitenix.cesar.box.rest.resources.GetApplicationResource;
import io.mitenix.cesar.box.rest.resources.GetJavaApplicationsResource;
import io.mitenix.cesar.box.rest.resources.GetServerResource;
import io.mitenix.cesar.box.rest.resources.GetServersResource;
import io.mitenix.cesar.box.rest.resources.PostApplicationStatusResource;
import io.mitenix.cesar.box.rest.resources.PostBotResource;
import io.mitenix.cesar.box.rest.resources.PostDeployApplicationResource;

public class ApiService {
	/**
	 * Static, so a second setup call replaces the authenticator that every guard uses.
	 */
	private static ApiServiceAuthenticator authenticator;
	
	public static AlexandriaSpark setup(AlexandriaSpark server, final CesarBox box) { 
		authenticator = new ApiServiceAuthenticator(box);
      // The push endpoint is added only when the UI is not running on this server.
      if (!AlexandriaSparkBuilder.isUI()) {
	      server.route("/_alexandria/push").push(new SparkPushService());
      }
		
	   // Neither this route nor /log has a before filter, so both accept requests without
	   // credentials.
	   server
	         .route("/bot/notifications")
	         .post(r -> new BotNotificationsNotification(box, r).execute());

        server
                .route("/log")
                .post(r -> new LogNotification(box, r).execute());

	   // The guard strips "Bearer " and asks the federation whether the rest is a known token. A
	   // missing header or a rejected token throws Unauthorized before the handler runs; e.g.
	   // "Bearer abc" checks "abc", and a header without the prefix is checked as is.
	   server
	         .route("api/actions/deploy")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .post(r -> new PostDeployApplicationResource(box, r).execute());

	   // Same guard as the deploy route; ":server" and ":application" in these paths are route
	   // path parameters.
	   server
	         .route("api/servers/:server/javaapplications")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .get(r -> new GetJavaApplicationsResource(box, r).execute());

	   server
	         .route("api/servers/:server/applications/:application")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .get(r -> new GetApplicationResource(box, r).execute());

	   server
	         .route("api/servers/:server/applications/:application/state")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .post(r -> new PostApplicationStatusResource(box, r).execute());

	   server
	         .route("api/servers/:server/applications/:application/log")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .get(r -> new GetApplicationLogResource(box, r).execute());

	   server
	         .route("api/servers")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .get(r -> new GetServersResource(box, r).execute());

	   server
	         .route("api/servers/:server")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .get(r -> new GetServerResource(box, r).execute());

	   server
	         .route("api/bot")
			 .before(r -> { if (r.fromHeader("Authorization") == null || !authenticator.isAuthenticated(r.fromHeader("Authorization").replace("Bearer ", ""))) throw new Unauthorized("Credential not found"); })
	         .post(r -> new PostBotResource(box, r).execute());

	   
	   // Returned so the caller can keep configuring the same server.
	   return server;
	}
}
