package com.alibaba.wukong.settings;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.server.CloudSettingServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud settings of the signed-in person: saved on the server, kept here as last known, and
 * told to the listeners when they change.
 */
public final class CloudSettingServiceImpl implements CloudSettingService {
    private final Map<String, CloudSetting> local = new ConcurrentHashMap<String, CloudSetting>();
    private final List<CloudSettingListener> listeners = new CopyOnWriteArrayList<CloudSettingListener>();
    private long version;

    public static final class Setting implements CloudSetting {
        final String module;
        final String key;
        final String value;
        final EffectScopeType scope;

        public Setting(String module, String key, String value, EffectScopeType scope) {
            this.module = module;
            this.key = key;
            this.value = value;
            this.scope = scope;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getModuleName() {
            return module;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public EffectScopeType getEffectScope() {
            return scope;
        }
    }

    private static CloudSetting of(String[] s) {
        return s == null ? null : new Setting(s[0], s[1], s[2], CloudSetting.EffectScopeType.fromValue(Integer.parseInt(s[3])));
    }

    private void keep(CloudSetting setting) {
        local.put(setting.getModuleName() + "\u0001" + setting.getKey(), setting);
        notifyChanged(Collections.singletonList(setting));
    }

    private void notifyChanged(List<CloudSetting> changed) {
        for (CloudSettingListener listener : listeners) {
            listener.onChanged(changed);
        }
    }

    @Override
    public void updateString(String moduleName, String key, String value, CloudSetting.EffectScopeType effectiveScope,
                             Callback<CloudSetting> callback) {
        updateString(moduleName, key, value, effectiveScope, true, callback);
    }

    @Override
    public void updateString(String moduleName, String key, String value, CloudSetting.EffectScopeType effectiveScope,
                             boolean overrideOnServer, Callback<CloudSetting> callback) {
        CloudSetting setting;
        try {
            String[] old = CloudSettingServer.get().get(moduleName, key);
            setting = of(overrideOnServer || old == null
                    ? CloudSettingServer.get().update(moduleName, key, value, effectiveScope.toValue()) : old);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onException("400", e.getMessage());
            }
            return;
        }
        version = CloudSettingServer.get().version();
        keep(setting);
        if (callback != null) {
            callback.onSuccess(setting);
        }
    }

    @Override
    public void getString(String moduleKey, String keyKey, Callback<String> callback) {
        CloudSetting setting = of(CloudSettingServer.get().get(moduleKey, keyKey));
        if (callback != null) {
            callback.onSuccess(setting == null ? null : setting.getValue());
        }
    }

    @Override
    public CloudSetting getSetting(String moduleKey, String keyKey) {
        return local.get(moduleKey + "\u0001" + keyKey);
    }

    @Override
    public void getSettings(String[] moduleKeys, String[] keyKeys, Callback<List<CloudSetting>> callback) {
        List<CloudSetting> result = new ArrayList<CloudSetting>();
        for (int i = 0; moduleKeys != null && keyKeys != null && i < moduleKeys.length && i < keyKeys.length; i++) {
            CloudSetting setting = of(CloudSettingServer.get().get(moduleKeys[i], keyKeys[i]));
            if (setting != null) {
                result.add(setting);
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void getLatestSetting(Callback<Void> callback) {
        version = CloudSettingServer.get().version();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void updateVersion(long version) {
        this.version = version;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public void addCloudSettingListener(CloudSettingListener cloudSettingListener) {
        if (cloudSettingListener != null) {
            listeners.add(cloudSettingListener);
        }
    }

    @Override
    public void removeCloudSettingListener(CloudSettingListener cloudSettingListener) {
        listeners.remove(cloudSettingListener);
    }

    @Override
    public void getWKSetting(WKSettingType settingType, Callback<String> callback) {
        CloudSetting.SettingKeys keys = settingType == WKSettingType.XPN ? CloudSetting.SettingKeys.XPN_SWITCH : CloudSetting.SettingKeys.LOCALE_LANG;
        getString(keys.getModule(), keys.getKey(), callback);
    }

    @Override
    public void updateWKSetting(WKSettingType settingType, String value, final Callback<Void> callback) {
        CloudSetting.SettingKeys keys = settingType == WKSettingType.XPN ? CloudSetting.SettingKeys.XPN_SWITCH : CloudSetting.SettingKeys.LOCALE_LANG;
        updateString(keys.getModule(), keys.getKey(), value, CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(CloudSetting data, int progress) {
            }
        });
    }

    @Override
    public void reset(long version, String value) {
        local.clear();
        this.version = version;
    }

    @Override
    public boolean bulkMerge(ArrayList<CloudSetting> cloudSettings) {
        if (cloudSettings == null || cloudSettings.isEmpty()) {
            return false;
        }
        // A merge is one change: the listeners hear of all its settings at once.
        for (CloudSetting setting : cloudSettings) {
            if (setting != null) {
                local.put(setting.getModuleName() + "\u0001" + setting.getKey(), setting);
            }
        }
        notifyChanged(cloudSettings);
        return true;
    }
}
