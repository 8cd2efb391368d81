package com.alibaba.android.mozisdk.bean;

/** What the engine asks of the app it runs in. */
public interface AppRuntimeService {
    boolean is64Bit();
}
