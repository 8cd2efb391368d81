/*
 * Generic two-outcome callback whose success and failure both carry a value of type T.
 */
package com.alibaba.android.avbase.utils;

public interface SimpleCallBack<T> {
    void onSuccess(T response);
    void onFail(T error);
}
