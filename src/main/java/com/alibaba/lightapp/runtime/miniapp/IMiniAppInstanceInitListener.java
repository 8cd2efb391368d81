package com.alibaba.lightapp.runtime.miniapp;

/** Told whether a mini app embedded in a host's view opened its page, or why it could not. */
public interface IMiniAppInstanceInitListener {
    void onSuccess(IMiniPageInstance appPage);

    void onFail(String errorCode, String desc);
}
