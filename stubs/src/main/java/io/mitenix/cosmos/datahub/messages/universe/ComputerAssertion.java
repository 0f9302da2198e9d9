// Stand-in for the federation's universe message ComputerAssertion (io.mitenix.cosmos.datahub.messages.universe): only its
// name is used, as a datamart source type.
package io.mitenix.cosmos.datahub.messages.universe;

public class ComputerAssertion {
}
