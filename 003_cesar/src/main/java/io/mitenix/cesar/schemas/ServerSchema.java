/*
 * Describes a server by name, IP, a performance string and an optional nested RemoteConnection of
 * url, port and user. CesarRestAccessor decodes both server and feeder responses into this class.
 * Every setter returns its instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class ServerSchema implements Serializable {
    private String name = "";
    private String ip = "";
    private String performance = "";
    /**
     * Null until set, unlike the string fields, which start as "".
     */
    private RemoteConnection remoteConnection;

    public String name() {
        return name;
    }

    public String ip() {
        return ip;
    }

    public String performance() {
        return performance;
    }

    public RemoteConnection remoteConnection() {
        return remoteConnection;
    }

    public ServerSchema name(String name) {
        this.name = name;
        return this;
    }

    public ServerSchema ip(String ip) {
        this.ip = ip;
        return this;
    }

    public ServerSchema performance(String performance) {
        this.performance = performance;
        return this;
    }

    public ServerSchema remoteConnection(RemoteConnection remoteConnection) {
        this.remoteConnection = remoteConnection;
        return this;
    }

    /**
     * Static nested, so a connection can be built on its own and attached with
     * remoteConnection(...).
     */
    public static class RemoteConnection implements Serializable {
        private String url = "";
        /**
         * Boxed Integer defaulting to 0; the setter accepts null, which would replace that
         * default.
         */
        private Integer port = 0;
        private String user = "";

        public String url() {
            return url;
        }

        public Integer port() {
            return port;
        }

        public String user() {
            return user;
        }

        public RemoteConnection url(String url) {
            this.url = url;
            return this;
        }

        public RemoteConnection port(Integer port) {
            this.port = port;
            return this;
        }

        public RemoteConnection user(String user) {
            this.user = user;
            return this;
        }
    }
}
