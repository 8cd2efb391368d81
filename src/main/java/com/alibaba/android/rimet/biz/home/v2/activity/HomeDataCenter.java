package com.alibaba.android.rimet.biz.home.v2.activity;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.launcherbase.home.IHomeLifecycle;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfigManager6;
import unnamed.SortIndexDefaults;

/**
 * The data of the home screen, from its page config "home_data": the lifecycle parts, the tab apps
 * and the app opened first. The plugins are built once and kept until the cache is cleared.
 */
public class HomeDataCenter {

    public interface OnHomeDataChangeListener {
        void onHomeDataChange();
    }

    public final List<OnHomeDataChangeListener> onDataChangeListeners = new CopyOnWriteArrayList<>();
    public final Map<String, Object> cache = new ConcurrentHashMap<>();

    private List<IHomeLifecycle> lifecycles;
    private List<IHomeTabApp> tabApps;
    private String triggerReason = "trigger_init";

    private static RawConfig config() {
        return ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getConfig("home_data");
    }

    public synchronized List<IHomeLifecycle> getLifecycles() {
        if (lifecycles == null) {
            lifecycles = SortIndexDefaults.resolveSlotList(config(), "lifecycle", this, "", IHomeLifecycle.class);
        }
        return new ArrayList<>(lifecycles);
    }

    public synchronized List<IHomeTabApp> getTabApps() {
        if (tabApps == null) {
            tabApps = SortIndexDefaults.resolveSlotList(config(), "tabApps", this, "", IHomeTabApp.class);
        }
        return new ArrayList<>(tabApps);
    }

    public String getDefaultOpenAppId() {
        RawConfig config = config();
        String appId = config != null && config.hasKey("defaultOpenAppId") ? config.getString("defaultOpenAppId", null) : null;
        return TextUtils.isEmpty(appId) ? "im_im" : appId;
    }

    public String getTriggerReason() {
        return triggerReason;
    }

    public synchronized void clearCache() {
        tabApps = null;
    }

    /** Builds the tab apps anew; notify tells the listeners. */
    public void reloadTabApps(boolean notify) {
        reloadTabApps(notify, "trigger_reload");
    }

    public void reloadTabApps(boolean notify, String reason) {
        synchronized (this) {
            triggerReason = reason;
            tabApps = null;
        }
        getTabApps();
        if (notify) {
            for (OnHomeDataChangeListener listener : onDataChangeListeners) {
                listener.onHomeDataChange();
            }
        }
    }
}
