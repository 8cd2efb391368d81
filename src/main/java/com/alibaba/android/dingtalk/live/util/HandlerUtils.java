/*
 * Offers a main-thread handler and one lazily started background HandlerThread for delayed tasks.
 * The thread starts on the first postDelayedOnHandlerThread, and release quits its looper and
 * drops the holder, so a later post starts a fresh thread. removeFromHandlerThread only reaches
 * tasks posted to the current thread.
 */
package com.alibaba.android.dingtalk.live.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import unnamed.LogHelper;

/**
 * handler相关工具方法
 */
public final class HandlerUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HandlerThreadHolder handlerThreadHolder;

    /**
     * 在主线程上执行
     */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs at once, inside this call; from any other thread it is
        // queued to run later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * 在后台线程上延迟执行
     */
    public static void postDelayedOnHandlerThread(Runnable task, long delayMs) {
        // The first delayed post creates and starts the background thread.
        if (handlerThreadHolder == null) {
            handlerThreadHolder = new HandlerThreadHolder();
            LogHelper.logLive("HandlerUtils-initHandlerThreadIfNeed");
        }

        handlerThreadHolder.handler.postDelayed(task, delayMs);
    }

    public static void removeFromHandlerThread(Runnable task) {
        // If the thread was never started or has been released, there is nothing to remove.
        if (handlerThreadHolder != null) {
            handlerThreadHolder.handler.removeCallbacks(task);
        }
    }

    public static void release() {
        boolean succeed = false;

        if (handlerThreadHolder != null) {
            // On API 18 and later, quitSafely still runs messages already due and drops later
            // ones; older releases use quit, which drops everything still queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThreadHolder.handler.getLooper().quitSafely();
            } else {
                handlerThreadHolder.handler.getLooper().quit();
            }
            // Delayed tasks still pending are lost, and a removeFromHandlerThread after this does
            // nothing.
            handlerThreadHolder.handler = null;
            handlerThreadHolder = null;

            succeed = true;
        }

        LogHelper.logLive("HandlerUtils-release: ", succeed);
    }

    public interface IHandlerThreadCallback {
        boolean handleMessage(Message message);
    }

    static final class HandlerThreadHolder {
        private Handler handler;

        private HandlerThreadHolder() {
            HandlerThread thread = new HandlerThread("LiveHandlerThread");
            thread.start();

            handler = new Handler(thread.getLooper());
        }
    }
}
