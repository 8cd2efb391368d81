package com.alibaba.dingtalk.tango.base;

/**
 * Entry of the Tango module. The launch only makes sure the singleton exists early.
 */
public class TangoInterface {
    private static volatile TangoInterface sInstance;

    public static TangoInterface getInstance() {
        if (sInstance == null) {
            synchronized (TangoInterface.class) {
                if (sInstance == null) {
                    sInstance = new TangoInterface();
                }
            }
        }
        return sInstance;
    }
}
