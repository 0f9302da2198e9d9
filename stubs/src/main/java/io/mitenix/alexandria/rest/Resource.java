// Stand-in for the framework's REST resource type (io.mitenix.alexandria.rest).
package io.mitenix.alexandria.rest;

import io.mitenix.alexandria.exceptions.AlexandriaException;

public interface Resource {
	void execute() throws AlexandriaException;
}
