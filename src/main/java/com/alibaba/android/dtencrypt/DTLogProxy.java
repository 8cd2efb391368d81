/*
 * Hands a single text message to the client's logging.
 */
package com.alibaba.android.dtencrypt;

/**
 * 客户端日志代理
 */
public interface DTLogProxy {

    void dingLog(String msg);
}
