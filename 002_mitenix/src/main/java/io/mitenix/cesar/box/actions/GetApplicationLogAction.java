package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Process;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A page of the log the box keeps for an application: page 1 is the newest day's log, page 2 the
 * day before it, and so on; a page past the oldest is empty.
 */
public class GetApplicationLogAction {
	public CesarBox box;
	public SparkContext context;
	public String server;
	public String application;
	public Integer page;

	public String execute() throws BadRequest, NotFound {
		if (page < 1) throw new BadRequest("Page must be 1 or more");
		Process process = PostApplicationStatusAction.process(box, server, application);
		List<File> logs = process.logs().stream().sorted(Comparator.comparing(File::getName).reversed()).collect(Collectors.toList());
		if (page > logs.size()) return "";
		try {
			return Files.readString(logs.get(page - 1).toPath());
		} catch (IOException e) {
			throw new NotFound("Log of " + application + " not readable");
		}
	}

	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}
