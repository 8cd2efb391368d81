// Stand-in for the maker's security AOP SDK entry, which can't be had: it hooks no system call here.
// It keeps that it was started and with which config.
package com.alibaba.wireless.security.aopsdk;

import android.content.Context;

public class AopEntry {
    private static volatile AopInitConfig sConfig;
    private static volatile boolean sStarted;

    public static void init(Context context, AopInitConfig config) {
        sConfig = config;
        sStarted = true;
    }

    public static void init(Context context) {
        sStarted = true;
    }
}
