/*
 * Client for a remote REST service that manages servers and their processes, deploys processes,
 * queries a bot and streams logs and bot notifications. Each call builds a request from the base
 * URL, the timeout and the bearer token, executes it, and turns the response body into a schema
 * type through ResponseAdapter. When a call fails, some exception types are rethrown unchanged.
 * Any other failure pushes the request into the OutBox, if one exists, and is reported as
 * InternalServerError. The two listen methods pass the trimmed response body to one shared
 * RestAccessorNotifier, and both stop methods close that same notifier.
 */
package io.mitenix.cesar.box;

import com.google.gson.reflect.TypeToken;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Forbidden;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.cesar.box.schemas.BotResponse;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.schemas.ProcessInfo;
import io.mitenix.cesar.box.schemas.ProcessStatus;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.box.schemas.ServerStatus;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ApiAccessor {

    private final URL url;
    /**
     * A single notifier serves both listenLog and listenBotNotifications, so closing it through
     * either stop method ends whatever listening it is doing.
     */
    private final RestAccessorNotifier notifier = new RestAccessorNotifier();
    /**
     * The default is 120000 ms, which is 120 seconds; the first constructor keeps it.
     */
    private int timeoutMillis = 120000;
    /**
     * This stays null unless the five-argument constructor is used. Every catch block checks it
     * first, so without an outbox a failed request is only reported, not kept.
     */
    private OutBox outBox = null;
    /**
     * Every request sends this as bearer authentication.
     */
    private final String token;

    /**
     * Uses the default 120 s timeout and no outbox.
     */
    public ApiAccessor(URL url, String token) {
        this.url = url;
        this.token = token;
    }

    public ApiAccessor(URL url, int timeoutMillis, String token) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.token = token;
    }

    /**
     * The outbox is built from the given directory and retry interval in seconds. Failed requests
     * from the request/response methods are pushed into it.
     */
    public ApiAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds, String token) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
        this.token = token;
    }

    /**
     * Each path is appended to the base URL and begins with "//". The server value is concatenated
     * into the path exactly as given, here "//servers/{server}/processes".
     */
    public List<ProcessInfo> getProcesses(String server) throws Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/processes");
        try {
            final Response response = request.execute();
            // The anonymous TypeToken subclass keeps the generic type ArrayList<ProcessInfo> at
            // runtime, so the adapter can build typed elements. A raw List.class would lose the
            // element type.
            return (java.util.List<io.mitenix.cesar.box.schemas.ProcessInfo>) ResponseAdapter.adapt(response.content(), new TypeToken<ArrayList<ProcessInfo>>() {}.getType());
        } catch (AlexandriaException e) {
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            // The push happens before the throw, so the request is kept even though the caller
            // still gets an exception.
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    public ProcessInfo getProcess(String server, String process) throws BadRequest, NotFound, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process);
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.ProcessInfo) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.ProcessInfo.class);
        } catch (AlexandriaException e) {
            // BadRequest, NotFound and Unauthorized are rethrown unchanged and never reach the
            // outbox. Only the remaining failures are queued.
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof NotFound) throw (NotFound) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    public ProcessStatus getProcessStatus(String server, String process) throws BadRequest, NotFound, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process + "/status");
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.ProcessStatus) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.ProcessStatus.class);
        } catch (AlexandriaException e) {
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof NotFound) throw (NotFound) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * The start and debugging flags travel as query parameters on a POST to the process's status
     * path. The body is adapted to a Boolean.
     */
    public Boolean postProcessStatus(String server, String process, Boolean start, Boolean debugging) throws BadRequest, NotFound, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .queryParameter("start", start)
                .queryParameter("debugging", debugging)
                .build(RequestBuilder.Method.POST, "//servers/" + server + "/processes/" + process + "/status");
        try {
            final Response response = request.execute();
            return (java.lang.Boolean) ResponseAdapter.adapt(response.content(), Boolean.class);
        } catch (AlexandriaException e) {
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof NotFound) throw (NotFound) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * The page number is sent as a query parameter. The log page comes back as the raw body
     * adapted to a String.
     */
    public String getProcessLog(String server, String process, Integer page) throws NotFound, BadRequest, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .queryParameter("page", page)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/processes/" + process + "/log");
        try {
            final Response response = request.execute();
            return (String) ResponseAdapter.adapt(response.content(), String.class);
        } catch (AlexandriaException e) {
            if (e instanceof NotFound) throw (NotFound) e;
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * This has the same list handling as getProcesses: a TypeToken keeps the ServerInfo element
     * type, and only Unauthorized escapes unchanged.
     */
    public List<ServerInfo> getServers() throws Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers");
        try {
            final Response response = request.execute();
            return (java.util.List<io.mitenix.cesar.box.schemas.ServerInfo>) ResponseAdapter.adapt(response.content(), new TypeToken<ArrayList<ServerInfo>>() {}.getType());
        } catch (AlexandriaException e) {
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * NotFound, BadRequest and Unauthorized are rethrown unchanged. Every other failure is queued
     * when an outbox exists and becomes InternalServerError.
     */
    public ServerInfo getServer(String server) throws NotFound, BadRequest, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server);
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.ServerInfo) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.ServerInfo.class);
        } catch (AlexandriaException e) {
            if (e instanceof NotFound) throw (NotFound) e;
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * NotFound is not among the rethrown types here. A not-found failure is therefore queued when
     * an outbox exists and reported as InternalServerError.
     */
    public ServerStatus getServerStatus(String server) throws BadRequest, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/status");
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.ServerStatus) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.ServerStatus.class);
        } catch (AlexandriaException e) {
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * This requests the server's "/log" path and adapts the body with the same ServerStatus class
     * used by getServerStatus. Only BadRequest and Unauthorized pass through unchanged.
     */
    public ServerStatus getServerLog(String server) throws BadRequest, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .build(RequestBuilder.Method.GET, "//servers/" + server + "/log");
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.ServerStatus) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.ServerStatus.class);
        } catch (AlexandriaException e) {
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * The deployment object is attached as an entity part named "deployment" and POSTed to
     * "//deploy". This is the only method that lets Forbidden through unchanged.
     */
    public void postDeployProcess(ProcessDeployment deployment) throws BadRequest, Forbidden, Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .entityPart("deployment", deployment)
                .build(RequestBuilder.Method.POST, "//deploy");
        try {
            // The response is discarded. Success means only that execute threw nothing.
            request.execute();
        } catch (AlexandriaException e) {
            if (e instanceof BadRequest) throw (BadRequest) e;
            if (e instanceof Forbidden) throw (Forbidden) e;
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * The query text and time zone are sent as query parameters, and the body is adapted to
     * BotResponse. Only Unauthorized is rethrown unchanged.
     */
    public BotResponse postBot(String query, String timeZone) throws Unauthorized, InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(token)
                .queryParameter("query", query)
                .queryParameter("timeZone", timeZone)
                .build(RequestBuilder.Method.POST, "//bot");
        try {
            final Response response = request.execute();
            return (io.mitenix.cesar.box.schemas.BotResponse) ResponseAdapter.adapt(response.content(), io.mitenix.cesar.box.schemas.BotResponse.class);
        } catch (AlexandriaException e) {
            if (e instanceof Unauthorized) throw (Unauthorized) e;
            if (outBox != null) outBox.push(request);
            throw new InternalServerError(e.message());
        }
    }

    /**
     * The request is POSTed once to "/log", with a single slash, and the process name goes in a
     * query parameter. Unlike the other calls, nothing is pushed to the outbox, and every failure,
     * Unauthorized included, becomes InternalServerError.
     */
    public void listenLog(String process, Consumer<String> listener) throws InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(this.token)
                .queryParameter("process", process)
                .build(RequestBuilder.Method.POST, "/log");
            try {
            // The body is trimmed of surrounding whitespace before it goes to the notifier
            // together with the listener. The notifier then uses that value to start delivering
            // messages to the consumer.
            notifier.listen(listener, request.execute().content().trim());
        } catch (AlexandriaException e) {
            throw new InternalServerError(e.message());
        }
    }    public void stopListenLog() {
        // This closes the shared notifier, so it also stops listening started by
        // listenBotNotifications.
        notifier.close();
    }

    /**
     * This follows the same flow as listenLog: one POST to "/bot/notifications" with the user as a
     * query parameter, then the trimmed body goes to the shared notifier. No outbox is used, and
     * any failure becomes InternalServerError.
     */
    public void listenBotNotifications(String user, Consumer<String> listener) throws InternalServerError {
        final RequestBuilder.Request request = new RequestBuilder(url)
                .timeOut(timeoutMillis)
                .bearerAuth(this.token)
                .queryParameter("user", user)
                .build(RequestBuilder.Method.POST, "/bot/notifications");
            try {
            // The listener is registered on the same notifier field that listenLog uses.
            notifier.listen(listener, request.execute().content().trim());
        } catch (AlexandriaException e) {
            throw new InternalServerError(e.message());
        }
    }    public void stopListenBotNotifications() {
        // This closes the shared notifier, so it also stops listening started by listenLog.
        notifier.close();
    }
}
