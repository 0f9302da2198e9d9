// Stand-in for the analytics framework's display helper (io.mitenix.sumus.box.SumusDisplayHelper): the
// graph's elements a catalog lists, their groups by a categorization, the name spaces of a chart.
package io.mitenix.sumus.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.model.catalog.arrangement.Group;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SumusDisplayHelper {

	/** The sumus box a box runs under. */
	public static SumusBox sumusBox(Box box) {
		return (SumusBox) box.owner();
	}

	/** The graph's elements of that type; with a condition, those whose name or label holds it. */
	public static <T extends Layer> List<T> entities(SumusBox box, Class<T> type, Scope scope, String condition, ActivitySession session) {
		return nodes(box.graph().rootList()).filter(n -> n.is(type)).filter(n -> matches(n, condition)).map(n -> n.as(type)).collect(Collectors.toList());
	}

	/** One group per tag of the categorization, holding the items it tags so. */
	public static List<Group> groups(SumusBox box, Categorization categorization, List<? extends Layer> items, ActivitySession session) {
		return categorization.tags().stream().map(tag -> new Group().label(tag).objects(items.stream().filter(i -> tag.equals(categorization.attribute(i))).collect(Collectors.toList()))).collect(Collectors.toList());
	}

	public static Catalog.ArrangementFilterer createArrangementFilterer(SumusBox box, ActivitySession session) {
		return new Catalog.ArrangementFilterer() {
		};
	}

	public static NameSpaceHandler nameSpaceHandler(SumusBox box) {
		return new NameSpaceHandler(box);
	}

	static Stream<Node> nodes(List<Node> nodes) {
		return nodes.stream().flatMap(n -> Stream.concat(Stream.of(n), nodes(n.componentList())));
	}

	private static boolean matches(Node node, String condition) {
		if (condition == null || condition.isEmpty()) return true;
		String text = (node.name() + " " + node.variables().getOrDefault("label", List.of())).toLowerCase();
		return text.contains(condition.toLowerCase());
	}
}
