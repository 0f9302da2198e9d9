/*
 * Base for string consumers that carry the user name given at construction.
 */
package io.mitenix.cesar.box;

import java.util.function.Consumer;

public abstract class NotificationConsumer implements Consumer<String> {
    private final String user;

    public NotificationConsumer(String user) {
        this.user = user;
    }

    public String user() {
        return user;
    }
}
