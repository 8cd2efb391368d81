package com.alibaba.lightapp.runtime.dinamicx.miniwidget;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini widgets' DinamicX engine: hands the end of each template download to the widgets'
 * download listeners, and keeps the event handler of each rendered root view.
 */
public final class MiniWidgetDXEngine {

    public final DinamicXEngine dinamicXEngine;

    public final List<IDownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    private final Map<DXRootView, IEventHandler> eventHandlers = new WeakHashMap<>();

    public MiniWidgetDXEngine() {
        this.dinamicXEngine = new DinamicXEngine();
        this.dinamicXEngine.registerNotificationListener(new IDXNotificationListener() {
            @Override
            public void onNotificationListener(DXNotificationResult result) {
                for (IDownloadListener listener : downloadListeners) {
                    if (result.finishedTemplateItems != null && !result.finishedTemplateItems.isEmpty()) {
                        listener.onDownloadSuccess(result.finishedTemplateItems);
                    }
                    if (result.failedTemplateItems != null && !result.failedTemplateItems.isEmpty()) {
                        listener.onDownloadFail(result.failedTemplateItems);
                    }
                }
            }
        });
    }

    public void addDownloadListener(IDownloadListener listener) {
        if (listener != null && !downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    /** The handler of the events of the root view's template; a null view has none. */
    public synchronized void registerEventHandler(DXRootView rootView, IEventHandler handler) {
        if (rootView != null) {
            eventHandlers.put(rootView, handler);
        }
    }

    public synchronized void unregisterEventHandler(DXRootView rootView) {
        if (rootView != null) {
            eventHandlers.remove(rootView);
        }
    }

    /** Hears the templates a download brought, or could not. */
    public interface IDownloadListener {
        void onDownloadSuccess(List<DXTemplateItem> items);

        void onDownloadFail(List<DXTemplateItem> items);
    }

    /** Handles an event of a rendered template, by its type, with its arguments. */
    public interface IEventHandler {
        void handleEvent(String eventType, DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext);
    }
}
