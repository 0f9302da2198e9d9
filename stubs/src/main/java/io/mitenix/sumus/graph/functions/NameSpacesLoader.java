// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.NameSpacesLoader):
// the name spaces an olap offers a user.
package io.mitenix.sumus.graph.functions;

import io.mitenix.sumus.graph.NameSpace;

import java.util.List;

public interface NameSpacesLoader {
	List<NameSpace> nameSpaces(String username);
}
