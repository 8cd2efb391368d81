package com.alibaba.android.dingtalk.interactivecard;

/** The outcome of a card request. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(String code, String msg);
}
