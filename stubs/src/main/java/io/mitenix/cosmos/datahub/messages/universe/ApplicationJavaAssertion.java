// Stand-in for the federation's universe message ApplicationJavaAssertion (io.mitenix.cosmos.datahub.messages.universe): only its
// name is used, as a datamart source type.
package io.mitenix.cosmos.datahub.messages.universe;

public class ApplicationJavaAssertion {
}
