/*
 * Sends infrastructure change messages to the infrastructure-operation tank. A string is parsed
 * into a Message before it is sent.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.konos.datalake.Ness;
import io.mitenix.ness.inl.Message;

public class ChangeCommitter {

    public static void commit(String message) {
        commit(Message.load(message));
    }

    public static void commit(Message message) {
        Ness.Tank tank = NessTanks.infrastructureOperation();
        // When no tank is available, the message is dropped without notice.
        if (tank != null) tank.feed(message);
    }
}
