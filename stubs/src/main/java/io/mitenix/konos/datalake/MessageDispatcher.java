// Stand-in for the older framework's message dispatcher (io.mitenix.konos.datalake.MessageDispatcher):
// what takes a tank's messages by their type.
package io.mitenix.konos.datalake;

public interface MessageDispatcher {
	void dispatch(io.mitenix.ness.inl.Message message);
}
