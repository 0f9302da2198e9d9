package io.mitenix.cesar.countermeasures;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.countermeasures.notifications.MessageProvider;
import io.mitenix.cesar.graph.Perceptible;
import io.mitenix.cesar.graph.rules.IssueType;

/**
 * Tells the element's responsibles about an issue of that type: the subject and body of its kind
 * of element and issue, or the attachment as body when there is one.
 */
public class IssueNotification implements CounterMeasure<Perceptible> {
	private final CesarBox box;
	private final IssueType issueType;

	public IssueNotification(CesarBox box, IssueType issueType) {
		this.box = box;
		this.issueType = issueType;
	}

	@Override
	public void start(Perceptible element, String attachment) {
		String key = element.getClass().getSimpleName().toLowerCase() + "." + issueType.name().toLowerCase();
		new EventNotifier(box).notify(element.responsibles(), MessageProvider.message(key + ".subject", element.label()), attachment != null ? attachment : MessageProvider.message(key + ".body", element.label()));
	}

	@Override
	public void stop(Perceptible element) {
	}
}
