/*
 * Describes one HTTP request: url, headers, body bytes, an optional file for upload or download,
 * the extend action, the HTTP method and two timeouts. The fields are public and are set either
 * directly or through the full constructor. extendAction starts as NORMAL, method starts as POST,
 * and both timeouts start at 0.
 */
package com.alibaba.alimei.eas.jni;

import java.util.HashMap;

/**
 * EasRequest
 */
public final class EasRequest {
    /** url */
    public String url;
    /** http headers */
    public HashMap<String,String> headers;
    /** http body data */
    public byte[] body;
    /** file to upload or download */
    public String fileUri;
    /** 扩展方法 */
    public EasReqExtendAction extendAction = EasReqExtendAction.NORMAL;
    /** method */
    public EasHttpMethod method = EasHttpMethod.POST;
    /** connection timeout */
    public long connectionTimeout = 0;
    /** read/write timeout */
    public long rwTimeout = 0;

    public EasRequest() {
    }

    /**
     * Keeps references as given, so headers and body share the caller's objects. A null
     * extendAction or method keeps the default; for example, passing null for both gives NORMAL
     * and POST.
     */
    public EasRequest(final String url,
                        final HashMap<String,String> headers,
                        final byte[] body,
                        final String fileUri,
                        final EasReqExtendAction extendAction,
                        final EasHttpMethod method,
                        final long connectionTimeout,
                        final long rwTimeout) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.fileUri = fileUri;
        if (extendAction != null) {
            this.extendAction = extendAction;
        }
        if (method != null) {
            this.method = method;
        }
        this.connectionTimeout = connectionTimeout;
        this.rwTimeout = rwTimeout;
    }

    public final String getUrl() {
        return url;
    }

    public final HashMap<String,String> getHeaders() {
        return headers;
    }

    public final byte[] getBody() {
        return body;
    }

    public final String getFileUri() {
        return fileUri;
    }

    public final EasReqExtendAction getExtendAction() {
        return extendAction;
    }

    public final EasHttpMethod getMethod() {
        return method;
    }

    public final long getConnectionTimeout() {
        return connectionTimeout;
    }

    public final long getRwTimeout() {
        return rwTimeout;
    }

    @Override
    public final String toString() {
        // body appears as the array's type and identity hash, not its bytes, because string
        // concatenation of an array uses Object.toString.
        return "EasRequest{url=" + url + ",headers=" + headers + ",body=" + body + ",fileUri=" + fileUri + ",extendAction=" + extendAction + ",method=" + method + ",connectionTimeout=" + connectionTimeout + ",rwTimeout=" + rwTimeout + "}";
    }
}
