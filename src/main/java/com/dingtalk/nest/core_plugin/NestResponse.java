/*
 * Holds a network response, as passed to NestRequestListener.onSuccess: a status code, a header
 * map and body bytes.
 */
package com.dingtalk.nest.core_plugin;

import java.util.HashMap;

public final class NestResponse {

    public /*i32*/int status = 0;

    public HashMap<String, String> headers;

    public byte[] body;

    /**
     * Leaves status at 0 and both headers and body null.
     */
    public NestResponse() {
    }

    public NestResponse(/*i32*/int status, HashMap<String, String> headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public final /*i32*/int getStatus() {
        return this.status;
    }

    public final HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public final byte[] getBody() {
        return this.body;
    }

    @Override
    public final String toString() {
        // Like NestRequest, the body prints as an array reference, not as its bytes.
        return "NestResponse" + "{" +
                "status=" + this.status + "," + "headers=" + this.headers + "," + "body=" + this.body +
                "}";
    }

}
