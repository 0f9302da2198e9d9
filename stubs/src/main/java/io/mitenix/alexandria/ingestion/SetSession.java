// Stand-in for the framework's set ingestion session (io.mitenix.alexandria.ingestion.SetSession): the
// terminals only open, flush and close it; nothing is put in it, so it writes nothing.
package io.mitenix.alexandria.ingestion;

public class SetSession {
	public void flush() {
	}

	public void close() {
	}
}
