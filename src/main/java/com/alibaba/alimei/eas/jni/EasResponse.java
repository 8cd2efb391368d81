/*
 * Holds the outcome of an HTTP exchange: status code, reason phrase, headers, body bytes and an
 * exception message as a string. statusCode starts at -1, which is outside the range of HTTP
 * status codes, so an instance that was never filled can be told apart from a real reply.
 */
package com.alibaba.alimei.eas.jni;

import java.util.HashMap;

/**
 * EasResponse
 */
public final class EasResponse {

    public int statusCode = -1;

    public String reasonPhrase;

    public HashMap<String,String> headers;

    public byte[] body;

    public String exception;

    public EasResponse() {
    }

    public EasResponse(final int statusCode,
                         final String reasonPhrase,
                         final HashMap<String,String> headers,
                         final byte[] body,
                         final String exception) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers;
        this.body = body;
        this.exception = exception;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getReasonPhrase() {
        return reasonPhrase;
    }

    public final HashMap<String,String> getHeaders() {
        return headers;
    }

    public final byte[] getBody() {
        return body;
    }

    public final String getException() {
        return exception;
    }

    @Override
    public final String toString() {
        // As in EasRequest, body prints as an array identity rather than its contents, and null
        // fields print as "null".
        return "EasResponse{statusCode=" + statusCode + ",reasonPhrase=" + reasonPhrase + ",headers=" + headers + ",body=" + body + ",exception=" + exception + "}";
    }

}
