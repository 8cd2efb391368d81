/*
 * Declares a single query that reports whether the network can currently be used.
 */
package com.alibaba.alimei.eas.jni;

/**
 * EasNetworkInterface
 */
public interface EasNetworkInterface {

    public boolean isNetworkAvailable();

}
