package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** The editor toolbar of each screen that shows an editable page, by screen. */
public final class ToolPanelManager {
    private static final ToolPanelManager INSTANCE = new ToolPanelManager();

    public final Map<Activity, DocContainerHolder> holders = new WeakHashMap<>();

    /** Values kept per key (the doc pages' urls, their permissions). */
    public final Map<String, String[]> entries = new HashMap<>();

    public static ToolPanelManager getInstance() {
        return INSTANCE;
    }

    public DocContainerHolder getContainerHolder(Activity activity) {
        return activity == null ? null : holders.get(activity);
    }

    /**
     * Puts the toolbar of the given kind over the page; useActivityRootView lays it over the
     * screen's content, else inside the page's view.
     */
    public void attachHolder(Activity activity, WebViewWrapper webView, boolean useActivityRootView, DocContainerBizType type) {
        if (activity == null || webView == null) {
            return;
        }
        DocContainerHolder holder = new DocContainerHolder();
        holder.webView = webView;
        holder.bizType = type;
        holder.initEditManager(activity, useActivityRootView);
        holders.put(activity, holder);
    }

    public void addEntry(KeyValueEntry entry) {
        entries.put(entry.key, entry.values);
    }

    /** The toolbar of a document page (the holder's default kind). */
    public void attachHolder(Activity activity, WebViewWrapper webView, boolean useActivityRootView) {
        attachHolder(activity, webView, useActivityRootView, DocContainerBizType.DOC);
    }
}
