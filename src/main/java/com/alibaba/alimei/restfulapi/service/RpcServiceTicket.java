package com.alibaba.alimei.restfulapi.service;

/**
 * The ticket a ServiceClient hands back for one call: the method it went to, and whether its
 * answer has been handed to the callback.
 */
public class RpcServiceTicket {

    private final String method;
    private volatile boolean done;

    public RpcServiceTicket(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone() {
        done = true;
    }
}
