package com.selrovel.protocol.android;

/**
 * Helpers about the actions of the long connection.
 */
public class LWPHelper {
    /**
     * True for the actions that tell the state of the connection, which a new listener is given
     * again; false for none, network changes and traffic.
     */
    public static boolean isNetStatusAction(NetworkListener.NetworkAction action) {
        return action == NetworkListener.NetworkAction.ACTION_CONNECTING
                || action == NetworkListener.NetworkAction.ACTION_CONNECTED
                || action == NetworkListener.NetworkAction.ACTION_DISCONNECTED;
    }
}
