/*
 * Contract for reading, updating and syncing cloud settings addressed by module name and key.
 * Fetches and string updates report through a Callback, while getSetting returns one setting
 * directly. Listeners can be added and removed, and a long version number is kept alongside the
 * settings.
 */
package com.alibaba.wukong.settings;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

public interface CloudSettingService {


    /**
     * Older selector for XPN and locale settings, used in this document only by the deprecated
     * getWKSetting and updateWKSetting below.
     */
    @Deprecated
    public static enum WKSettingType {
        XPN,
        LOCALE
    }

    /**
     * Overload without the override flag; the scope is one of ALL, CLIENT or SERVER.
     */
    public void updateString(String moduleName, String key, String value, CloudSetting.EffectScopeType effectiveScope,
                             Callback<CloudSetting> callback);

    /**
     * @param overrideOnServer 是否覆盖服务端当前值
     */
    public void updateString(String moduleName, String key, String value, CloudSetting.EffectScopeType effectiveScope,
                             boolean overrideOnServer, Callback<CloudSetting> callback);

    /**
     * 获取模块名为${moduleKey}, 键名为${keyKey}的字符串
     */
    public void getString(String moduleKey, String keyKey, Callback<String> callback);

    /**
     * 得到一个单个的Setting对象
     */
    public CloudSetting getSetting(String moduleKey, String keyKey);


    /**
     * 通过模块名/键名数组得到对应的多个Setting对象
     */
    public void getSettings(String[] moduleKeys, String[] keyKeys, Callback<List<CloudSetting>> callback);


    public void getLatestSetting(Callback<Void> callback);

    public void updateVersion(long version);

    public long getVersion();

    public void addCloudSettingListener(CloudSettingListener cloudSettingListener);

    public void removeCloudSettingListener(CloudSettingListener cloudSettingListener);


    @Deprecated
    void getWKSetting(WKSettingType settingType,
                      Callback<String> callback);

    @Deprecated
    void updateWKSetting(WKSettingType settingType, String value,
                         Callback<Void> callback);


    public void reset(long version, String value);


    /**
     * Merges a whole list of settings in one call and gives a boolean result directly instead of
     * through a callback.
     */
    public boolean bulkMerge(final ArrayList<CloudSetting> cloudSettings);


}
