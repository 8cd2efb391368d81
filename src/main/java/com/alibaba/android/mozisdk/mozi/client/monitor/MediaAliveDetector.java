/*
 * Holds a keep-alive callback and a public lastAliveTime field; the constructor only stores the
 * callback.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

public final class MediaAliveDetector {
    public DetectCallback callback;

    public long lastAliveTime;

    public MediaAliveDetector(DetectCallback callback) {
        this.callback = callback;
    }

    public interface DetectCallback {

        void onMediaKeepAlive();

    }


}
