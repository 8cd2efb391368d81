// Stands in for DinamicX's engine (the maker's dynamic layout engine, which can't be had): the
// application context its nodes measure their text in, and its templates. No template server can be
// had: a template is its item (name, version, url), which a download keeps in memory when it has a
// url; a kept template renders to a plain view, with no real layout.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DinamicXEngine {

    /** The templates downloaded, by name, each name's versions (the engine keeps them for all its users). */
    private static final Map<String, List<DXTemplateItem>> TEMPLATES = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IDXNotificationListener notificationListener;

    /** The program's application context (the engine keeps the one it was started with). */
    public static Context getApplicationContext() {
        return unnamed.AppContextHolder3.getInstance().getContext();
    }

    public void registerNotificationListener(IDXNotificationListener listener) {
        this.notificationListener = listener;
    }

    /** The kept template of the item's name: the version asked for, else the newest kept; null when none is. */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        List<DXTemplateItem> versions = item == null ? null : TEMPLATES.get(String.valueOf(item.name));
        if (versions == null) {
            return null;
        }
        synchronized (versions) {
            DXTemplateItem newest = null;
            for (DXTemplateItem kept : versions) {
                if (kept.version == item.version) {
                    return kept;
                }
                if (newest == null || kept.version > newest.version) {
                    newest = kept;
                }
            }
            return newest;
        }
    }

    /**
     * Downloads the templates: each with a url is kept, each without fails. The listener hears the
     * result afterwards on the main thread, as a download's end.
     */
    public void downLoadTemplates(List<DXTemplateItem> items) {
        final DXNotificationResult result = new DXNotificationResult();
        for (DXTemplateItem item : items) {
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.templateUrl)) {
                result.failedTemplateItems.add(item);
                continue;
            }
            DXTemplateItem kept = new DXTemplateItem();
            kept.name = item.name;
            kept.version = item.version;
            kept.templateUrl = item.templateUrl;
            List<DXTemplateItem> versions = TEMPLATES.get(String.valueOf(kept.name));
            if (versions == null) {
                versions = new ArrayList<>();
                TEMPLATES.put(String.valueOf(kept.name), versions);
            }
            synchronized (versions) {
                versions.add(kept);
            }
            result.finishedTemplateItems.add(kept);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IDXNotificationListener listener = notificationListener;
                if (listener != null) {
                    listener.onNotificationListener(result);
                }
            }
        });
    }

    /** A root view for a kept template; no view for none. */
    public DXResult<DXRootView> createView(Context context, DXTemplateItem template) {
        if (template == null || fetchTemplate(template) == null) {
            DXResult<DXRootView> result = new DXResult<>(null);
            DXError error = new DXError("createView");
            error.dxTemplateItem = template;
            result.setDxError(error);
            return result;
        }
        return new DXResult<>(new DXRootView(context));
    }

    /** Renders the data into the root view: one plain view, under a new root node. */
    public DXResult<DXRootView> renderTemplate(DXRootView rootView, com.alibaba.fastjson.JSONObject data) {
        if (rootView == null) {
            DXResult<DXRootView> result = new DXResult<>(null);
            result.setDxError(new DXError("renderTemplate"));
            return result;
        }
        rootView.removeAllViews();
        rootView.addView(new View(rootView.getContext()));
        rootView.setExpandWidgetNode(new DXWidgetNode());
        return new DXResult<>(rootView);
    }
}
