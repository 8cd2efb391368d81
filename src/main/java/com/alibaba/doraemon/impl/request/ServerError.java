package com.alibaba.doraemon.impl.request;

/**
 * Indicates that there was an error with the server.
 */
public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
    }

    /**
     * Message-only form; the second argument to the superclass is null.
     */
    public ServerError(String msg) {
        super(msg, null);
    }
}
