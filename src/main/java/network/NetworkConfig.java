/*
 * Holds three timeouts and a SwitchObserver client, copied from a Builder. The Builder's timeouts
 * default to 10000 each, and client is null unless it is set. There is no build method; the config
 * is made by passing the builder to the constructor.
 */
package network;

import adventure.level.SwitchObserver;

public final class NetworkConfig {
    public final int connectTimeout;
    public final int writeTimeout;
    public final int readTimeout;

    public final SwitchObserver client;

    public NetworkConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.readTimeout = builder.readTimeout;
        this.client = builder.client;
    }

    public static final class Builder {
        public int connectTimeout = 10000;
        public int writeTimeout = 10000;
        public int readTimeout = 10000;

        public SwitchObserver client;
    }
}
