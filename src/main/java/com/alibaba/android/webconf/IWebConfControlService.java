package com.alibaba.android.webconf;

/** What a web conference page may change in its session. */
public interface IWebConfControlService {
    void init();

    void toggleMic(String confId, boolean open);
}
