/*
 * Lists the processes of one server. execute builds a GetProcessesAction, sets the box, a request
 * context and the server path value, runs it, and writes the returned list of ProcessInfo through
 * ResponseAdapter.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.ResponseAdapter;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProcessesAction;
import io.mitenix.cesar.box.schemas.ProcessInfo;

import java.util.List;

public class GetProcessesResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetProcessesResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetProcessesAction()).execute());
	}

	/**
	 * Only the server path value is read; a failure to read or convert it is caught and passed to
	 * onMalformedRequest, and the action is returned afterwards if that call returns.
	 */
	private GetProcessesAction fill(GetProcessesAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		try {
			action.server = RequestAdapter.adapt(this.manager.fromPath("server"), String.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private void write(List<ProcessInfo> object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// The token is stored without its "Bearer " prefix, and only when the Authorization header
		// is present; the client ip is stored in every case.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}
