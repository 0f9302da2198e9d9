/*
 * Keeps a tracker node's issue reports as a layer over that node, holding a list of its
 * IssueReport children. The list changes through addNode$ and removeNode$ as report nodes appear
 * or go, and componentList$ hands the reports back among the node's components. Create builds a
 * new report as a child of this tracker and sets its slots through the node's core. Readers
 * outside get either an unmodifiable view or a filtered copy.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The issue reports raised on the graph's elements. Open ones are current; the others (solved or
 * closed) make the history.
 */
public abstract class AbstractIssueTracker extends Layer implements Terminal {
	/**
	 * Changed by addNode$ and removeNode$; subclasses can reach the list itself, while outside
	 * readers get views.
	 */
	protected List<IssueReport> issueReportList = new ArrayList<>();

	public AbstractIssueTracker(Node node) {
		super(node);
	}

	public List<IssueReport> issueReportList() {
		return Collections.unmodifiableList(this.issueReportList);
	}

	public List<IssueReport> issueReportList(Predicate<IssueReport> predicate) {
		// Builds a new list on each call, so later changes to the tracker do not show in it.
		return issueReportList().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<IssueReport> historic() {
		// Every report whose status differs from Open is kept here, whatever that other status is.
		return issueReportList(r -> r.status() != IssueReport.Status.Open);
	}

	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet keeps the parent's order and drops a report node the parent already
		// lists, so no node appears twice.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.issueReportList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("IssueReport")) this.issueReportList.add(node.as(IssueReport.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("IssueReport")) this.issueReportList.remove(node.as(IssueReport.class));
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		/**
		 * An open report, taken now, of one occurrence.
		 */
		public IssueReport issueReport(Identifiable target, IssueReport.Level level, Issue issue) {
			// The report is created with this tracker's node as owner, under the name given to
			// Create, which is null when create() had no argument.
			IssueReport newElement = core$().graph().concept(IssueReport.class).createNode(this.name, AbstractIssueTracker.this.core$()).as(IssueReport.class);
			// Each slot is set as a one-element list. The report is stamped with the current
			// instant, count starts at 1 and status at Open.
			newElement.core$().set(newElement, "ts", Collections.singletonList(Instant.now()));
			newElement.core$().set(newElement, "target", Collections.singletonList(target));
			newElement.core$().set(newElement, "level", Collections.singletonList(level));
			newElement.core$().set(newElement, "issue", Collections.singletonList(issue));
			newElement.core$().set(newElement, "count", Collections.singletonList(1));
			newElement.core$().set(newElement, "status", Collections.singletonList(IssueReport.Status.Open));
			return newElement;
		}
	}

	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}
