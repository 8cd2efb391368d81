package com.selrovel.protocol.connection;

/**
 * Makes the connections for downloads and other work of their own.
 */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public LWPConnection create(LWPConnection.ConnectionType type) {
        return new LWPConnection(type);
    }
}
