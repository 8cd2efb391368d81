/*
 * Runs an HTTP request from a method, URL, parameter string, headers and query map, and reports
 * the response text or an integer error to the callback.
 */
package com.alibaba.android.dtencrypt;

import java.util.Map;

/**
 * http请求代理
 */
public interface DTHttpRequestProxy {
    void request(String method, String url, String param, Map<String, String> headerMap, Map<String, String> queryMap,DTHttpRequestCallback callback);


    interface DTHttpRequestCallback {
        void onSuccess(String responseStr) throws DTEncryptException;
        /**
         * Fixed onFail codes and messages for an unknown method, a malformed URL or an I/O error;
         * onSuccess may itself throw DTEncryptException.
         */
        public static final int ERROR_CODE_METHOD_UNKNOWN = -601;
        public static final int ERROR_CODE_URL_MALFORMED = -602;
        public static final int ERROR_CODE_IO_EXCEPTION = -603;

        public static final String ERROR_MSG_METHOD_UNKNOWN = "method unknown";
        public static final String ERROR_MSG_URL_MALFORMED = "url malformed";
        public static final String ERROR_MSG_IO_EXCEPTION = "io exception";
        void onFail(int errorCode, String errorMsg);
    }
}
