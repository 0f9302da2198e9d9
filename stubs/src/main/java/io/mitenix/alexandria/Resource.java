// Stand-in for the framework's file resource (io.mitenix.alexandria.Resource): named as a type only,
// by the 001 RestAccessor interface, which nothing implements or calls.
package io.mitenix.alexandria;

public interface Resource {
}
