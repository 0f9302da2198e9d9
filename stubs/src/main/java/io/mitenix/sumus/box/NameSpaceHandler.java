// Stand-in for the analytics framework's name space handler (io.mitenix.sumus.box): the name spaces
// of the graph a chart may show.
package io.mitenix.sumus.box;

import io.mitenix.sumus.graph.NameSpace;

import java.util.List;
import java.util.stream.Collectors;

public class NameSpaceHandler {
	private final SumusBox box;

	public NameSpaceHandler(SumusBox box) {
		this.box = box;
	}

	public List<NameSpace> nameSpaces() {
		return SumusDisplayHelper.nodes(box.graph().rootList()).filter(n -> n.is(NameSpace.class)).map(n -> n.as(NameSpace.class)).collect(Collectors.toList());
	}
}
