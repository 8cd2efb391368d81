package com.alibaba.android.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.alipay.camera.base.AntCamera;

/**
 * Focuses the camera again and again while the preview runs, one interval after each focus ends,
 * and tells its listener whether each focus succeeded.
 */
public class AutoFocusManager {

    public interface OnAutoFocusListener {
        void onFocus(boolean success);
    }

    private final AntCamera camera;
    private final long interval;
    private final OnAutoFocusListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    public AutoFocusManager(AntCamera camera, long interval, OnAutoFocusListener listener) {
        this.camera = camera;
        this.interval = interval;
        this.listener = listener;
    }

    public synchronized void start() {
        stopped = false;
        focus();
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusTask);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // the camera may be released already
        }
    }

    private synchronized void focus() {
        if (stopped) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    if (listener != null) {
                        listener.onFocus(success);
                    }
                    synchronized (AutoFocusManager.this) {
                        if (!stopped) {
                            handler.postDelayed(focusTask, interval);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            handler.postDelayed(focusTask, interval);
        }
    }
}
