// Stand-in for the federation's schema ChannelMessageContext (io.mitenix.amidas.box.schemas): read or sent as JSON by
// TokensAccessor and MessagingAccessor, with no member called.
package io.mitenix.amidas.box.schemas;

public class ChannelMessageContext {
}
