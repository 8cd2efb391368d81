package com.alibaba.android.dingtalk.wallet.paycode.manager.codepreload;

/** Loads the person's codes ahead of showing them. */
public interface ICodePreLoader {
    boolean isPreloading();

    void preload();

    void stopPreload();
}
