/*
 * Generic supplier whose single method returns a value of type T.
 */
package com.alibaba.android.mozisdk.mozi.client;

public interface Provider<T> {
    T provide();
}
