// Stand-in for the framework's REST outbox (io.mitenix.alexandria.restaccessor.OutBox): keeps the pushed
// requests in memory and sends them again every intervalRetrySeconds until each succeeds. Nothing constructs
// one yet, so the requests are not written under the directory.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.exceptions.AlexandriaException;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OutBox {
	private final List<RequestBuilder.Request> requests = new CopyOnWriteArrayList<>();

	public OutBox(File directory, int intervalRetrySeconds) {
		ScheduledExecutorService retrier = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "outbox");
			thread.setDaemon(true);
			return thread;
		});
		retrier.scheduleWithFixedDelay(this::retry, intervalRetrySeconds, intervalRetrySeconds, TimeUnit.SECONDS);
	}

	public void push(RequestBuilder.Request request) {
		requests.add(request);
	}

	private void retry() {
		for (RequestBuilder.Request request : requests)
			try {
				request.execute();
				requests.remove(request);
			} catch (AlexandriaException ignored) {
			}
	}
}
