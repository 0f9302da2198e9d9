// Stand-in for the analytics framework's temporal record query executor
// (io.mitenix.sumus.queries.temporalrecord): reads the stashes of the query's range into a clone of
// the graph and answers its records by id, in time order.
package io.mitenix.sumus.queries.temporalrecord;

import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.sumus.graph.TemporalRecord;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class QueryExecutor {

	public static Map<String, TemporalRecord> execute(Query query) {
		Graph graph = query.nameSpace().core$().graph().clone();
		graph.loadStashes(query.range().allInstants().stream().map(i -> PathBuilder.temporalRecordPath(query.nameSpace(), query.concept().layerClass(), query.range().scale(), i)).toArray(String[]::new));
		Map<String, TemporalRecord> result = new LinkedHashMap<>();
		nodes(graph.rootList()).filter(n -> n.is(query.concept().layerClass()) && n.is(TemporalRecord.class))
				.map(n -> n.as(TemporalRecord.class))
				.filter(r -> inRange(r.created(), query) && refersTo(r.core$(), query.ids()))
				.sorted(Comparator.comparing(TemporalRecord::created))
				.forEach(r -> result.put(r.core$().id(), r));
		return result;
	}

	private static boolean inRange(Instant created, Query query) {
		return created != null && !created.isBefore(query.range().from()) && !created.isAfter(query.range().to());
	}

	private static boolean refersTo(Node node, List<String> ids) {
		return ids == null || node.variables().values().stream().flatMap(List::stream).anyMatch(v -> v instanceof Layer && ids.contains(((Layer) v).core$().id()));
	}

	private static Stream<Node> nodes(List<Node> nodes) {
		return nodes.stream().flatMap(n -> Stream.concat(Stream.of(n), nodes(n.componentList())));
	}
}
