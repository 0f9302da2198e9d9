/*
 * Static entry points that take a ShutDown or a Move graph node.
 */
package io.mitenix.cesar;

import io.mitenix.cesar.graph.Move;
import io.mitenix.cesar.graph.ShutDown;

public class Operations {

	public static void shutdown(ShutDown self) {

	}

	public static void moveService(Move self) {

	}
}
