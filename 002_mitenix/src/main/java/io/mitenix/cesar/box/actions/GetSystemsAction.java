/*
 * Lists every system of the given project as a schema that carries only its name and public URL,
 * in the graph's order.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.exceptions.BadRequest;

import java.util.List;
import java.util.stream.Collectors;

public class GetSystemsAction {
	public String project;
	public CesarBox box;

	public List<io.mitenix.cesar.box.schemas.SystemSchema> execute() throws BadRequest {
		return box.graph().systemsOf(project).stream()
				.map(this::toSchema)
				.collect(Collectors.toList());
	}

	private io.mitenix.cesar.box.schemas.SystemSchema toSchema(io.mitenix.cesar.graph.System system) {
		return new io.mitenix.cesar.box.schemas.SystemSchema()
				.name(system.core$().id())
				.publicURL(system.url());
	}
}
