package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the conference server's pushes to whoever listens: each event to every event handler
 * unless the interceptor takes it, each raw push model to every raw handler.
 */
public final class ConfPushEventDispatcher {
    private static final String TAG = "ConfPushEventDispatcher";
    private static final ConfPushEventDispatcher INSTANCE = new ConfPushEventDispatcher();

    public interface ConfPushEventHandler {
        void onPushEvent(ConfPushEvent event);
    }

    /** Told of each raw push model (heartbeat versions read them). */
    public interface ConfPushRawHandler {
        void onPushModel(MoziConfPushModel model);
    }

    /** Sees each event first; true takes it, and no handler is told. */
    public interface ConfPushEventInterceptor {
        boolean intercept(ConfPushEvent event);
    }

    private final List<ConfPushEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final List<ConfPushRawHandler> rawHandlers = new CopyOnWriteArrayList<>();
    private volatile ConfPushEventInterceptor interceptor;

    public static ConfPushEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addPushEventHandler(ConfPushEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removePushEventHandler(ConfPushEventHandler handler) {
        handlers.remove(handler);
    }

    public void addPushRawHandler(ConfPushRawHandler handler) {
        if (handler != null && !rawHandlers.contains(handler)) {
            rawHandlers.add(handler);
        }
    }

    public void removePushRawHandler(ConfPushRawHandler handler) {
        rawHandlers.remove(handler);
    }

    public void setPushEventInterceptor(ConfPushEventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void dispatchPushEvent(ConfPushEvent event) {
        if (event == null) {
            return;
        }
        ConfPushEventInterceptor current = interceptor;
        if (current != null && current.intercept(event)) {
            DDLog.d(TAG, "push intercepted, type " + event.eventType);
            return;
        }
        for (ConfPushEventHandler handler : handlers) {
            handler.onPushEvent(event);
        }
    }

    public void dispatchPushEvents(List<ConfPushEvent> events) {
        if (events == null) {
            return;
        }
        for (ConfPushEvent event : events) {
            dispatchPushEvent(event);
        }
    }

    public void dispatchPushModel(MoziConfPushModel model) {
        if (model == null) {
            return;
        }
        for (ConfPushRawHandler handler : rawHandlers) {
            handler.onPushModel(model);
        }
    }
}
