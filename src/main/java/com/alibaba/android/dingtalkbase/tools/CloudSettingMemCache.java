package com.alibaba.android.dingtalkbase.tools;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud settings of the signed-in person, kept in memory by module and key as the settings
 * sync delivers them.
 */
public class CloudSettingMemCache {
    private static final CloudSettingMemCache INSTANCE = new CloudSettingMemCache();
    private final Map<String, String> values = new HashMap<>();
    /** Whether the cache listens to the settings service already. */
    public boolean listening;
    private final CopyOnWriteArrayList<CacheChangedListener> listeners = new CopyOnWriteArrayList<>();

    /** Hears a setting change its value. */
    public interface CacheChangedListener {
        void onValueChange(String module, String key, String oldValue, String newValue, int reason);

        @Deprecated
        void onStatusChange(String module, String key, int oldStatus, int newStatus);
    }

    public static CloudSettingMemCache getInstance() {
        return INSTANCE;
    }

    public void putValue(String module, String key, String value) {
        String old;
        synchronized (this) {
            old = values.put(module + "/" + key, value);
        }
        if (old == null ? value != null : !old.equals(value)) {
            notifyChanged(module, key, old, value);
        }
    }

    /** Listeners hear a change on the main thread, where the screens that listen live. */
    private void notifyChanged(final String module, final String key, final String old, final String value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged(module, key, old, value);
                }
            });
            return;
        }
        for (CacheChangedListener listener : listeners) {
            listener.onValueChange(module, key, old, value, 0);
        }
    }

    public void addListener(CacheChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CacheChangedListener listener) {
        listeners.remove(listener);
    }

    /** The setting's value; null until one has been delivered. */
    public synchronized String getValue(String module, String key) {
        return values.get(module + "/" + key);
    }

    /** Keeps the person's new value; with sync, also saves it in their cloud settings, as setValue does. */
    public void updateSetting(String module, String key, String value, CloudSetting.EffectScopeType scope, boolean sync) {
        if (sync) {
            setValue(module, key, value, scope);
        } else {
            putValue(module, key, value);
        }
    }

    /** Keeps the person's new value and saves it in their cloud settings. */
    public void setValue(String module, String key, String value, CloudSetting.EffectScopeType scope) {
        putValue(module, key, value);
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.settings.CloudSettingService.class)
                .updateString(module, key, value, scope, null);
    }

    public String getSetting(String module, String key) {
        return getValue(module, key);
    }
}
