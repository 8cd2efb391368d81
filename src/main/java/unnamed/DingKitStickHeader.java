/*
 * Builds a sticky entrance bar when the feature flag is on and hands its root view to the host
 * through getView, rebuilding the view when either of two remote configuration keys changes value.
 * init creates the bar, registers one listener on both keys, then caches their current values in
 * entranceVisible and entranceSetting. The listener compares the new value of the changed key with
 * its cache and calls host.reInitStickView only on a real difference. getView and refreshView give
 * up unless the flag, the cached values and the bar all allow display; the static helpers also
 * serve other callers.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkim.chat.preload.SessionLayoutPreloadManager;
import com.alibaba.android.dingtalkim.session.header.SessionStickHeaderInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;

/**
 * 钉钉开放能力入口的 stick header
 */
@RegisterPlugin(value = "chat_sessionDingKitEntrance_stickHeader", cacheType = PluginCacheType.NO_CACHE)
public class DingKitStickHeader extends SessionHeaderPlugin implements SessionStickHeaderInterface {
    /**
     * Null until init runs with the flag on; getView and refreshView treat null as nothing to
     * show.
     */
    private HomeEntranceBar stickHeaderView;
    private boolean entranceEnabled = true;
    /**
     * Package-private caches read by isEntranceVisible and written by init and the listener;
     * before init they hold true and null, which count as visible.
     */
    boolean entranceVisible = true;
    String entranceSetting;
    private ConfigChangeListener configListener = null;

    @Override
    public void init(Activity activity, ViewGroup parent, SessionLayoutPreloadManager preloadManager) {
        // 会话页需要有这个功能开关
        entranceEnabled = FeatureFlags.isDingKitEntranceEnabled();
        if (entranceEnabled) {
            stickHeaderView = new HomeEntranceBar(activity, parent);

            if (configListener == null) {
                configListener = new ConfigChangeListener() {
                    @Override
                    public void onChanged(String nameSpace, String key, String value) {
                        MainHandler3.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: show_top_entry_setting going from true to false sets
                                // the cache to false and rebuilds the stick view, after which
                                // getView returns null; a repeat notification with the same value
                                // changes nothing.
                                if ("show_top_entry_setting".equals(key)) {
                                    boolean visible = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                                            "show_top_entry_setting", true);
                                    if (entranceVisible != visible) {
                                        entranceVisible = visible;
                                        host.reInitStickView();
                                    }
                                } else if ("homepage_quick_tools_settings".equals(key)) {
                                    String setting = loadQuickToolsSetting();
                                    // TextUtils.equals treats two nulls as equal, so only a real
                                    // change, such as "" becoming "none", triggers a rebuild.
                                    if (!TextUtils.equals(setting, entranceSetting)) {
                                        entranceSetting = setting;
                                        host.reInitStickView();
                                    }
                                }
                            }
                        });
                    }
                };
                // 动态配置变化的时候，刷新这个header
                GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
                GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
            }

            entranceVisible =
                GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(), "show_top_entry_setting", true);
            entranceSetting = loadQuickToolsSetting();
        }
    }

    @Override
    public View getView() {
        if (!entranceEnabled) {
            return null;
        }
        if (!isEntranceVisible()) {
            return null;
        }

        HomeEntranceBar tempView = stickHeaderView;
        if (tempView == null) {
            return null;
        }

        return tempView.rootView;
    }

    /**
     * 动态配置的控制
     *
     * @return 是否显示
     */
    private boolean isEntranceVisible() {
        if (!entranceVisible) {
            return false;
        }

        // 如果有配置设置了“不显示”则在会话页也隐藏
        if ("none".equals(entranceSetting)) {
            // Only the exact value "none" hides the bar; null, empty or any other setting leaves
            // it visible.
            return false;
        }

        return true;
    }

    @Override
    public void refreshView() {
        if (!entranceEnabled) {
            return;
        }

        if (!isEntranceVisible()) {
            return;
        }

        HomeEntranceBar tempView = stickHeaderView;
        if (tempView == null) {
            return;
        }
        tempView.refresh();
    }

    @Override
    public void onDestroy() {
        HomeEntranceBar tempView = stickHeaderView;
        if (tempView != null) {
            tempView.destroy();
        }

        // 注销动态配置监听
        if (configListener != null) {
            GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
            GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Only refreshes the bar's content; the stick view is rebuilt solely through
        // host.reInitStickView from the listener.
        refreshView();
    }

    /**
     * 快捷工具配置为空时允许，为"none"时不允许，否则看配置中是否包含input
     *
     * @param input 要检查的名字
     * @return 是否允许
     */
    public static boolean isSettingAllowed(String input) {
        // Example: an empty setting allows everything, "none" allows nothing, and "scan,translate"
        // allows "scan" but not "file", by a plain contains check.
        String quickToolsSetting = loadQuickToolsSetting();
        if (TextUtils.isEmpty(quickToolsSetting)) {
            return true;
        }

        if ("none".equals(quickToolsSetting)) {
            return false;
        }

        return quickToolsSetting.contains(input);
    }

    public static String loadQuickToolsSetting() {
        // The remote value is consulted only when ImGrayUtil.isSettingV3LayoutEnabledAlt() is true
        // and the realm is not restricted; otherwise "" is returned, which counts as visible and
        // allows every tool.
        if (ImGrayUtil.isSettingV3LayoutEnabledAlt() && !RealmInterface.getInstance().isRestricted()) {
            String quickToolsSetting =
                GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(), "homepage_quick_tools_settings", "");
            return quickToolsSetting;
        }

        return "";
    }
}
