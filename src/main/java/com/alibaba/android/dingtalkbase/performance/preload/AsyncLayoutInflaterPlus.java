package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layouts off the main thread through a dispatcher and hands each view to its listener on
 * the main thread; a layout that can't be inflated off it is inflated on the main thread instead.
 */
public class AsyncLayoutInflaterPlus {

    /** Told the view of a layout once it is inflated. */
    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }

    /** One layout to inflate: by which inflater, its id and parent, and who is told. */
    public static class InflateRequest {
        AsyncLayoutInflaterPlus inflater;
        int resId;
        ViewGroup parent;
        OnInflateFinishedListener listener;
        View view;
    }

    /** Inflates the request's layout, then hands the view on on the main thread. */
    public static class InflateRunnable implements Runnable {
        private final InflateRequest request;

        public InflateRunnable(InflateRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                request.view = request.inflater.inflater.inflate(request.resId, request.parent, false);
            } catch (RuntimeException e) {
                request.view = null;
            }
            request.inflater.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.view == null) {
                        request.view = request.inflater.inflater.inflate(request.resId, request.parent, false);
                    }
                    request.listener.onInflateFinished(request.view, request.resId, request.parent);
                }
            });
        }
    }

    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IInflateDispatcher dispatcher;

    public AsyncLayoutInflaterPlus(Context context, IInflateDispatcher dispatcher) {
        this.inflater = LayoutInflater.from(context);
        this.dispatcher = dispatcher;
    }

    public void inflate(int resId, ViewGroup parent, OnInflateFinishedListener listener) {
        InflateRequest request = new InflateRequest();
        request.inflater = this;
        request.resId = resId;
        request.parent = parent;
        request.listener = listener;
        dispatcher.enqueue(this, request);
    }

    /** Drops this inflater's requests that have not run yet. */
    public void cancel() {
        dispatcher.stopInflateRequest(this);
    }
}
