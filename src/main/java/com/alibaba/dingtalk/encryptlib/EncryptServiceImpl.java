package com.alibaba.dingtalk.encryptlib;

import android.util.Log;

/**
 * The local-data encryption service, backed by the native "dtencrypt" library. loadSo loads the
 * library once; where it is not packaged (as when the program runs on the desktop JVM) the
 * service stays unavailable instead of failing the start.
 */
public final class EncryptServiceImpl {
    private static volatile Boolean sLoaded;

    private EncryptServiceImpl() {
    }

    public static synchronized boolean loadSo() {
        if (sLoaded == null) {
            try {
                System.loadLibrary("dtencrypt");
                sLoaded = Boolean.TRUE;
            } catch (Throwable t) {
                Log.w("EncryptServiceImpl", "native encrypt library not available: " + t.getMessage());
                sLoaded = Boolean.FALSE;
            }
        }
        return sLoaded;
    }
}
