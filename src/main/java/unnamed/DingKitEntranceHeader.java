/*
 * Decides whether an entrance header takes the SLOT_LOWER_C position on the home session page, and
 * keeps that choice in step with two remote configuration keys. refreshView checks a feature flag
 * and the home-session condition, registers one listener the first time through, and adds the
 * header if isEntranceVisible passes. The listener adds or removes the header, onDestroy
 * unregisters it from both keys, and onConfigurationChanged only asks an existing holder to
 * redraw.
 */
package unnamed;

import android.content.res.Configuration;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;

/**
 * 钉钉开放能力入口的plugin
 */
@RegisterPlugin(value = "chat_sessionDingKitEntrance_header", cacheType = PluginCacheType.NO_CACHE)
public class DingKitEntranceHeader extends SessionHeaderPlugin {

    private boolean entranceEnabled = true;
    /**
     * One listener instance serves both keys, so onDestroy can unregister it by the same
     * reference; being non-null also marks that registration has been done, so repeated
     * refreshView calls never register twice.
     */
    private ConfigChangeListener configListener = null;

    /**
     * 动态配置的控制
     * @return 是否显示
     */
    static boolean isEntranceVisible() {
        // Both conditions must pass: a missing show_top_entry_setting counts as true, and a
        // quick-tools setting of "none" still hides the entrance, so true with "none" gives false
        // while true with "" gives true.
        boolean visible = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(),
                "show_top_entry_setting", true);
        if (!visible) {
            return false;
        }

        // 如果有配置设置了“不显示”则在会话页也隐藏
        String quickToolsSetting = DingKitStickHeader.loadQuickToolsSetting();
        if ("none".equals(quickToolsSetting)) {
            return false;
        }

        return true;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new DingKitEntranceHeaderHolder();
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_C;
    }

    @Override
    public final void refreshView() {
        // 会话页需要有这个功能开关
        entranceEnabled = FeatureFlags.isDingKitEntranceEnabled();
        // 只有首页会话才显示
        if (host.isHomeSession() && entranceEnabled) {
            if (configListener == null) {
                // The callback ignores which key changed and what value arrived; it reruns the
                // full check on the main handler, so a change to either key re-evaluates both.
                configListener = (nameSpace, key, value) -> MainHandler3.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isEntranceVisible()) {
                            host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_C);
                        } else {
                            host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_C);
                        }
                    }
                });
                // 动态配置变化的时候，刷新这个header
                GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
                GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
            }

            if (isEntranceVisible()) {
                host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_C);
            }
        }
    }

    @Override
    public void onDestroy() {
        // 注销动态配置监听
        if (configListener != null) {
            GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
            GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The holder can be null when the header was never added, so only an existing one is
        // redrawn.
        SessionHeaderHolder headerHolder = host.getSessionHeaderManager().getHeaderHolder(HeaderSlot.SLOT_LOWER_C);
        if (headerHolder != null) {
            headerHolder.updateView();
        }
    }
}
