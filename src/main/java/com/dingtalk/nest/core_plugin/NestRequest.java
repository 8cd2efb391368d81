/*
 * Holder for an outgoing network request: target URI, header map and raw body bytes. It is handed
 * to NestNetService.sendRequest together with a NestRequestContext.
 */
package com.dingtalk.nest.core_plugin;

import java.util.HashMap;

public final class NestRequest {

    public String uri;

    public HashMap<String, String> headers;

    public byte[] body;

    public NestRequest(String uri, HashMap<String, String> headers, byte[] body) {
        this.uri = uri;
        this.headers = headers;
        this.body = body;
    }

    public NestRequest() {

    }

    public final String getUri() {
        return this.uri;
    }

    public final HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public final byte[] getBody() {
        return this.body;
    }

    @Override
    public final String toString() {
        // body is a byte array, so it prints as an array type and identity hash, not as its
        // contents; headers print through HashMap.toString.
        return "NestRequest" + "{" +
                "uri=" + this.uri + "," +"headers=" + this.headers + "," +"body=" + this.body +
                "}";
    }

}
