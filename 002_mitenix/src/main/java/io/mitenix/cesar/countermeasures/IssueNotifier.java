package io.mitenix.cesar.countermeasures;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.notifications.EventNotifier;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.rules.Issue;

import java.util.List;

/**
 * Tells the element's responsibles about the issue just raised on it, the last of its current
 * issues: its short message as subject, its long message (or the given body) as text.
 */
public class IssueNotifier {
	private final CesarBox box;

	public IssueNotifier(CesarBox box) {
		this.box = box;
	}

	public void execute(Identifiable element) {
		Issue issue = lastIssue(element);
		if (issue != null) execute(element, issue.longMessage(element));
	}

	public void execute(Identifiable element, String body) {
		Issue issue = lastIssue(element);
		if (issue != null) new EventNotifier(box).notify(element.responsibles(), issue.shortMessage(element), body);
	}

	private Issue lastIssue(Identifiable element) {
		List<Issue> issues = element.currentIssues();
		return issues.isEmpty() ? null : issues.get(issues.size() - 1);
	}
}
