package com.alibaba.android.oa.utils;

import android.os.Handler;
import android.os.Looper;

/** Tells when a page takes too long to render: the timeout runs unless stopDetect comes first. */
public final class LongRenderDetector {
    private static final LongRenderDetector INSTANCE = new LongRenderDetector();
    private static final long TIMEOUT = 10000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public static LongRenderDetector getInstance() {
        return INSTANCE;
    }

    public void startDetect(String url, Runnable onTimeout) {
        stopDetect();
        pending = onTimeout;
        handler.postDelayed(onTimeout, TIMEOUT);
    }

    public void stopDetect() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
