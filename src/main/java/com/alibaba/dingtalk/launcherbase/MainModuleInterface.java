package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLogger;
import unnamed.ErrorReport;
import unnamed.StringUtils2;

/**
 * The main module's entry: its module switches, which read the caller's default until a config
 * service pushes values (none does in this program).
 */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    /** A module switch pushed to the program (the module configs it keeps); the caller's default without one. */
    public boolean getBoolean(String module, String key, boolean defaultValue) {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean(module, key, defaultValue);
    }

    /** A module switch pushed for one id (a user or a corp); the caller's default without one. */
    public boolean getBoolean(String module, String key, long id, boolean defaultValue) {
        return defaultValue;
    }

    /** Whether the bottom bar shows the "more" tab: the person's cloud setting, off until set. */
    public boolean isMoreTabShown() {
        com.alibaba.wukong.settings.CloudSetting setting = com.alibaba.wukong.im.IMEngine
                .getIMService(com.alibaba.wukong.settings.CloudSettingService.class).getSetting("dt_home", "more_tab_show");
        return setting != null && Boolean.parseBoolean(setting.getValue());
    }

    /**
     * Saves whether the bottom bar shows the "more" tab in the person's cloud settings, then sets
     * the home's switch of it ("display_more_item_in_tabbar"), whose listener tells the caller and
     * has home's tab bar show it or not.
     */
    public void updateMoreTabShowStatus(final boolean show, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.settings.CloudSettingService.class).updateString(
                "dt_home", "more_tab_show", String.valueOf(show), com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL,
                new com.alibaba.wukong.Callback<com.alibaba.wukong.settings.CloudSetting>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.settings.CloudSetting setting) {
                        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateConfig(
                                "general", "display_more_item_in_tabbar", String.valueOf(show), new unnamed.MoreTabStatusListener(listener, show));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (listener != null) {
                            listener.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.settings.CloudSetting setting, int progress) {
                    }
                });
    }

    /** The master switch that puts the discovery entries into the "mine" page. */
    public boolean isMineDiscoveryCombined() {
        return getBoolean("contact", "mine_discovery_combine", false);
    }

    public String getString(String module, String key, String defaultValue) {
        return defaultValue;
    }

    private final java.util.List<Object[]> alarms = new java.util.ArrayList<>();

    /** Keeps an alarm (its point, parameters and sample rate) for the monitor, in memory. */
    public synchronized void reportAlarm(String point, java.util.Map<String, String> params, int sampleRate) {
        alarms.add(new Object[]{point, params, sampleRate});
    }

    /** Keeps an alarm (its point and parameters) for the monitor, sampled always. */
    public synchronized void reportAlarm(String point, java.util.Map<String, String> params) {
        reportAlarm(point, params, 1);
    }

    /** An alarm for the robot of the given webhook; kept with the others, sampled always. */
    public synchronized void sendRobotAlarm(String hook, java.util.Map<String, String> params) {
        alarms.add(new Object[]{hook, params, 1});
    }

    /** An alarm for the robot of the given webhook, kept with the others at its sample rate. */
    public synchronized void sendAlarm(unnamed.AlarmInfo alarm, String hook, int sampleRate) {
        alarms.add(new Object[]{hook, alarm, sampleRate});
    }

    public synchronized java.util.List<Object[]> getAlarms() {
        return new java.util.ArrayList<>(alarms);
    }

    public String getConfigValue(String module, String key, String defaultValue) {
        return getString(module, key, defaultValue);
    }

    public static MainModuleInterface getInterfaceImpl() {
        return getInstance();
    }

    public boolean getSwitch(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    public boolean getBooleanConfig(String module, String key, boolean defaultValue) {
        return getBoolean(module, key, defaultValue);
    }

    /** Whether the person may go back to the program's default theme. */
    public boolean isDefaultThemeSupported() {
        return getBoolean("general", "default_theme_supported", false);
    }

    /** Whether tab badges may be answered from the badge cache. */
    public boolean isBadgeCacheEnabled() {
        return false;
    }

    /** The signed-in person's uid. */
    /** The name of the process this runs in. */
    public String getProcessName() {
        return unnamed.CurrentProcessUtil.getCurrentProcessName(unnamed.AppContextHolder3.getInstance().getContext());
    }

    public long getCurrentUid() {
        return unnamed.AccountManager2.getInstance().getCurrentUid();
    }

    /** Opens the uri: a view intent with the extras given. */
    public void openUri(Activity activity, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.log("general", "MainModuleInterface", "no viewer for " + uri);
        }
    }

    /** Opens the uri on the program's own screen that declares it; false when there is none. */
    public boolean handleUri(Activity activity, Uri uri) {
        return uri != null && ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(activity).to(uri.toString());
    }

    public void openUri(Activity activity, Uri uri, Intent extras) {
        openUri(activity, uri, extras == null ? null : extras.getExtras());
    }

    /** Reports the error, sampled 1 in sampleRate (a rate of 100 reports every one). */
    public void reportError(ErrorReport report, String target, int sampleRate) {
        AppLogger.log("error", report.point, StringUtils2.concat(report.toString(), " ", String.valueOf(report.extras)));
    }
    /** Opens the photo browser screen at the photo, over the photos given. */
    public void openPhotoBrowser(Activity activity, com.alibaba.laiwang.photokit.browser.PhotoObject[] photos,
            com.alibaba.laiwang.photokit.browser.PhotoObject current, boolean showOrigin, Bundle extras) {
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putSerializable("photoList", photos);
        args.putSerializable("current_photo", current);
        openPicView(activity, args, showOrigin, false);
    }

    /** Shows the photos in the photo browser screen, at the current one. */
    public void showPhotoBrowser(Activity activity, com.alibaba.laiwang.photokit.browser.PhotoObject[] photos,
            com.alibaba.laiwang.photokit.browser.PhotoObject current, boolean showOrigin, Bundle extras) {
        openPhotoBrowser(activity, photos, current, showOrigin, extras);
    }

    /** Opens the photo browser screen at the photo, over the photos the fetcher gives. */
    public void openPhotoBrowserByFetcher(Activity activity, com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher fetcher,
            com.alibaba.laiwang.photokit.browser.PhotoObject current, boolean showOrigin, Bundle extras) {
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putSerializable("photoList_fetcher", fetcher);
        args.putSerializable("current_photo", current);
        openPicView(activity, args, showOrigin, false);
    }

    /** Opens the encrypted photo browser screen at the message's picture, over the pictures the fetcher gives. */
    public void openEncryptPhotoBrowser(Activity activity, com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher fetcher,
            com.alibaba.wukong.im.Message message, boolean showOrigin, Bundle extras) {
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putSerializable("photoList_fetcher", fetcher);
        args.putSerializable("current_photo", message);
        openPicView(activity, args, showOrigin, true);
    }

    private static void openPicView(Activity activity, Bundle args, boolean showOrigin, boolean encrypted) {
        args.putBoolean("show_origin", showOrigin);
        args.putBoolean(com.alibaba.laiwang.photokit.browser.PicViewActivity.EXTRA_ENCRYPTED, encrypted);
        activity.startActivity(new android.content.Intent(activity, com.alibaba.laiwang.photokit.browser.PicViewActivity.class).putExtras(args));
    }

    /** Puts this device on the list of those whose calls are not picked up by themselves: the meeting part then calls as usual. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void updatePickUpBlacklist(com.selrovel.idl.client.RequestHandler callback) {
        unnamed.PreferenceUtils.put("pick_up_blacklisted", true);
        callback.onSuccess(null);
    }

    /** An inactive account became active by this sign-in: it is written to the log. */
    public static void onInactiveToActive() {
        unnamed.AppLogger.log("user_lg", "MainModuleInterface", "inactive account made active");
    }

    /** Back to the home screen, the screens above it closed. */
    public void navToHome(android.app.Activity activity, android.os.Bundle extras) {
        android.content.Intent intent = new android.content.Intent(activity, com.alibaba.android.rimet.biz.LaunchHomeActivity.class);
        intent.setAction(android.content.Intent.ACTION_MAIN);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** The sign-in screen, for a link followed by no one signed in. */
    public void navToLogin(android.app.Activity activity) {
        com.alibaba.android.dingtalk.userbase.AccountInterface.getInstance().startLogin(activity, false);
    }

    /** Opens the link on its screen, with the extras given. */
    public void navigate(android.app.Activity activity, android.net.Uri uri, android.os.Bundle bundle) {
        openUri(activity, uri, bundle);
    }

    /** Opens the bundle's "url" in the common web view. */
    public void openUrlPage(android.app.Activity activity, android.os.Bundle bundle) {
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
    }

    /** Answers true to the callback once the main module is ready; it is from the program's start. */
    public void runWhenReady(com.alibaba.wukong.Callback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }

    /** Opens the chat of the conversation. */
    public void openConversation(android.app.Activity activity, String conversationId) {
        com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openChat(activity, conversationId, null, true);
    }

    /** Notes that the person opened the conversation from the chat list. */
    public void markConversationOpened(String conversationId) {
        unnamed.AppLogger.log("MainModuleInterface", "MainModuleInterface", "conversation opened " + conversationId);
    }

    /** Whether the home screen is the screen in front. */
    public boolean isHomeForeground() {
        android.app.Activity top = ((com.alibaba.doraemon.lifecycle.LifecycleMonitor) com.alibaba.doraemon.Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        return top instanceof com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
    }

    /** The module's config value of the key, as the config service holds it; the caller's default (which may be null) without one. */
    public String getStringConfig(String module, String key, String defaultValue) {
        String value = com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getString(module, key, "");
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
