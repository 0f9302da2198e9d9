/*
 * Prints each incoming log message to standard output in its string form.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.ness.inl.Message;

public class SystemLogMessageHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        System.out.println(message.toString());
    }

    /**
     * Finds a system by alias and returns null when none matches.
     */
    io.mitenix.cesar.graph.System findSystem(String id) {
        return box.graph().systemList().stream().filter(s->s.alias().equals(id)).findFirst().orElse(null);
    }
}
