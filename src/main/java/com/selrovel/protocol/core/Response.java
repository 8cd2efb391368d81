/*
 * Models a reply message whose start line is an integer status code. The builders start a response
 * from a request by copying its headers, except names that begin with "x-" or occur inside
 * NO_REPLY. response(Response, MessageID) clones an existing reply under a new message id.
 */
package com.selrovel.protocol.core;

import com.selrovel.protocol.android.AbstractMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Response extends AbstractMessage<Integer, Void > {


    public long clientSendTime = 0;
    public long clientRecvTime = 0;

    public static Builder response(Request request, Constants.Status status) {
        return new Builder(request, status);
    }

    public static Builder responseBuilder(Request request, int httpStatus) {
        return new Builder(request, httpStatus);
    }

    /**
     * Unlike the builders, this copies only the request's MessageID, not its headers.
     */
    public static Response response(Request request, int httpStatus) {
        return new Response(httpStatus, request.getMessageID());
    }

    /**
     * Each header list is copied into a new ArrayList, so the clone's lists are separate from the
     * original's. The old "mid" header is removed and replaced with the new id's text. Returns
     * null if either argument is null.
     */
    public static Response response(Response response, MessageID messageID) {
        if (response == null || messageID == null) {
            return null;
        }
        final Response r = new Response(response.startLine(), messageID);
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : response.getHeaders().entrySet()) {
            headers.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        headers.remove("mid");
        r.setHeaders(headers);
        r.header("mid", messageID.toString());
        return r;
    }

    public Response(Integer startLine, MessageID mid) {
        super(startLine, mid);
    }

    public Response(Integer startLine) {
        super(startLine);
    }

    public Constants.Status status() {
        return Constants.Status.valueOf(startLine());
    }

    public long getClientRecvTime() {
        return clientRecvTime;
    }

    public void setClientRecvTime(long clientRecvTime) {
        this.clientRecvTime = clientRecvTime;
    }

    public long getClientSendTime() {
        return clientSendTime;
    }

    public void setClientSendTime(long clientSendTime) {
        this.clientSendTime = clientSendTime;
    }

    final static public class Builder {

        public Response response;
        /**
         * Matched with String.contains, so a request header is skipped whenever its name appears
         * anywhere inside this text: "len" or "zip" is dropped, while "length" is kept.
         */
        public final static String NO_REPLY = "zip len via";

        private Builder(Request request, Constants.Status status) {
            response = new Response(status.code);
            header(request, response);
        }

        private Builder(Request request, int httpStatus) {
            response = new Response(httpStatus);
            header(request, response);
        }

        final public Response build() {
            return response;
        }

        final public Builder set(String key, String value) {
            response.set(key, value);
            return this;
        }

        final public Builder header(String name, String value) {
            response.header(name, value);
            return this;
        }

        final public Builder payload(byte[] payload) {
            response.payload(payload);
            return this;
        }

        /**
         * Puts each request header entry into the new response unless its name starts with "x-" or
         * is found inside NO_REPLY.
         */
        private void header(Request request, Response response) {
            for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
                if (!entry.getKey().startsWith("x-")
                        && !NO_REPLY.contains(entry.getKey())) {
                    response.getHeaders().put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
