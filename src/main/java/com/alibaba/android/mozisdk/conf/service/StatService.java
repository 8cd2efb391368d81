package com.alibaba.android.mozisdk.conf.service;

import java.util.Map;

/** Statistics of a conference. */
public interface StatService {
    void updateStatInterval(long ms);

    Map<String, String> getGrayConfigForAbortStats();
}
