/*
 * Exception for failed requests that can carry the NetworkResponse behind the failure.
 */
package com.alibaba.doraemon.impl.request;

public class VolleyError extends Exception {
    /**
     * Set only by the NetworkResponse constructor, which takes its message from toErrorMsg; every
     * other constructor leaves it null.
     */
    public NetworkResponse networkResponse;

    public VolleyError() {
    }

    public VolleyError(NetworkResponse response) {
        super(response.toErrorMsg());
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
