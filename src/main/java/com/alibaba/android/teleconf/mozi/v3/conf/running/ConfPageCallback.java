package com.alibaba.android.teleconf.mozi.v3.conf.running;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The conference page, as the running page tells it the conference ended. */
public interface ConfPageCallback {
    void showEndPage(IConfSession session);
}
