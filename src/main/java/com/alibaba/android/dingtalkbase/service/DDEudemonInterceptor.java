package com.alibaba.android.dingtalkbase.service;

/**
 * A part that holds the guardian service back while it needs the process as it is (a live being
 * pushed, say).
 */
public interface DDEudemonInterceptor {
    boolean needIntercept();
}
