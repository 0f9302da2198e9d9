/*
 * Filters the graph's servers by scope tag and maps each one to the Server schema, with its remote
 * connection copied when there is one.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Server;
import io.mitenix.cesar.graph.Server.RemoteConnection;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The servers whose scope is one of the tags (every server when no tag is given).
 */
public class GetServersAction {
	public CesarBox box;
	public SparkContext context;
	public List<String> tags;

	public List<Server> execute() {
		// An empty tag list keeps every server. Otherwise a server is kept only if it has a scope
		// and the scope's name is among the tags, so tags ["prod"] drop servers that have no
		// scope.
		return box.graph().serverList().stream()
				.filter(s -> tags.isEmpty() || (s.scope() != null && tags.contains(s.scope().name())))
				.map(s -> new Server().id(s.name$()).alias(s.label()).ip(s.ip()).remoteConnection(remoteConnection(s.remoteConnection())))
				.collect(Collectors.toList());
	}

	/**
	 * A server without a remote connection gets a null connection in the schema.
	 */
	private Server.RemoteConnection remoteConnection(RemoteConnection connection) {
		return connection == null ? null : new Server.RemoteConnection().url(connection.url()).port(connection.port()).user(connection.user());
	}

	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}
