/*
 * Implements the exclusive-package plugin. onApplicationCreate builds an ApkUpdateConfig, copies
 * it into EmasGlobals, registers receivers and listeners, and initializes ApkUpdater and
 * EmasClient; every update listener wraps one UpdateDialogHelper. The other methods either start
 * or gate upgrades, or read resource strings, config flags and preferences. Upgrades go through
 * the UpgradeManager singleton when ExclusiveSupport reports support, and through EmasClient
 * otherwise. Startup and first-login videos come from getters that check a shown-preference, which
 * onStartupVideoShown sets by file name.
 */
package com.alibaba.android.rimet.exclusive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.android.rimet.exclusive.idl.AppUpgradeManagerIService;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeRequest;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.taobao.update.apk.ApkUpdater;
import com.taobao.update.common.b.a.e;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.ConfigUtils;
import unnamed.PreferenceUtils;
import unnamed.PreferenceUtils2;
import unnamed.AppLogger;
import unnamed.ChannelUtils;
import unnamed.ResourceUtils4;
import unnamed.MainHandler4;
import unnamed.UpgradeTracker;
import unnamed.ExclusiveSupport;
import unnamed.StartupVideo;
import unnamed.UpgradeManager;
import unnamed.PremiumUpgradeCallback;
import unnamed.UpdateDialogHelper;
import unnamed.DeviceIdListener;
import unnamed.UpdateAvailableListener;
import unnamed.InstallNotifyListener;
import unnamed.CancelNotifyListener;
import unnamed.UpgradeLog;
import unnamed.UpgradeDialog;
import unnamed.XpnGuide;
import unnamed.XpnGuideGoSettingListener;
import unnamed.XpnGuideCancelListener;
import unnamed.XpnGuideShowTask;
import unnamed.AppResources7;
import unnamed.ServiceLocator3;
import unnamed.CallerConfig;
import unnamed.ApkUpdateConfig;
import unnamed.ActivityLifecycleCallbacks;
import unnamed.ApkUpdateListener;
import unnamed.ApkUpdateObserver;
import unnamed.EmasDefaults;
import unnamed.NotifyReceiver;
import unnamed.DefaultReceiver;
import unnamed.EmasRouter;
import unnamed.EmasGlobals;
import unnamed.EmasClient;

@RegisterPlugin(value = "module_exclusive_impl")
public class ExclusiveImpl extends ExclusiveInterface {
    /**
     * Created in onApplicationCreate and shared by the update-available, install-notify,
     * cancel-notify and device-id listeners registered there; it is null until that method runs.
     */
    UpdateDialogHelper helper;

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        helper = new UpdateDialogHelper();
        UpdateDialogHelper updateHelper = helper;
        String channel = ChannelUtils.getChannel(AppContextHolder3.getInstance().getApplication());
        Context applicationContext = AppContextHolder3.getInstance().getApplication().getApplicationContext();
        String emasAppKey = applicationContext.getResources().getString(AppResources7.strings.flavor_emas_ak);
        String emasAppSecret = applicationContext.getResources().getString(AppResources7.strings.flavor_emas_as);
        String packageName = AppContextHolder3.getInstance().getApplication().getPackageName();
        String appSecret = UpdateDialogHelper.decodeAppSecret(emasAppSecret);
        ApkUpdateConfig config = new ApkUpdateConfig();
        // The key given to the client carries an "@android" suffix, so key "12345" becomes
        // "12345@android"; ApkUpdater and EmasClient.init also receive the bare key.
        config.appKey = emasAppKey + "@android";
        config.channel = channel;
        config.enabled = true;
        // Keeps the text after the last dot, so "com.example.app" gives "app". With no dot,
        // lastIndexOf returns -1 and the whole name is kept. Only a name ending in a dot yields an
        // empty string, which triggers the application-label fallback below.
        config.appName = packageName.substring(packageName.lastIndexOf(".") + 1);
        Application application = AppContextHolder3.getInstance().getApplication();
        // EmasGlobals.application must be assigned here, because later lines read it to register
        // lifecycle callbacks and to take the app icon.
        EmasGlobals.application = application;
        EmasGlobals.appKey = config.appKey;
        EmasGlobals.channel = config.channel;
        if (!TextUtils.isEmpty(config.appName)) {
            EmasGlobals.appName = config.appName;
        } else {
            EmasGlobals.appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        }
        EmasGlobals.application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
        EmasDefaults.debugMode = false;

        // 未配置时使用默认实现
        Class[] receiverClasses = new Class[1];
        Class receiverClass = config.receiverClass;
        receiverClasses[0] = receiverClass == null ? DefaultReceiver.class : receiverClass;
        EmasRouter.register(receiverClasses);
        Class sysNotifyClass = config.sysNotifyClass;
        EmasRouter.register("sysnotify", sysNotifyClass == null ? e.class : sysNotifyClass);
        Class notifyClass = config.notifyClass;
        EmasRouter.register("notify", notifyClass == null ? NotifyReceiver.class : notifyClass);
        Class[] defaultsClasses = new Class[1];
        Class defaultsClass = config.defaultsClass;
        defaultsClasses[0] = defaultsClass == null ? EmasDefaults.class : defaultsClass;
        EmasRouter.register(defaultsClasses);
        EmasRouter.register(new ApkUpdateListener());
        EmasRouter.register(new ApkUpdateObserver());

        EmasGlobals.autoDownload = false;
        EmasGlobals.autoInstall = false;
        EmasGlobals.extraConfig = config.extraConfig;
        EmasGlobals.iconRes = EmasGlobals.application.getApplicationInfo().icon;
        String appKey = config.appKey;
        String configChannel = config.channel;
        // ApkUpdater receives the bare key, the decoded secret, the suffixed key, and the channel
        // twice. Both channel arguments are the same string, since config.channel was copied from
        // channel.
        new ApkUpdater(AppContextHolder3.getInstance().getApplication(), emasAppKey, appSecret, appKey, channel, configChannel);
        ApkUpdater.a(new UpdateAvailableListener(updateHelper));
        ApkUpdater.c(new InstallNotifyListener(updateHelper));
        ApkUpdater.b(new CancelNotifyListener(updateHelper));
        CallerConfig callerConfig = new CallerConfig();
        EmasClient.getInstance().init(AppContextHolder3.getInstance().getApplication(), config.appKey, config.channel,
                config.enabled, emasAppKey, appSecret, channel, callerConfig);
        EmasClient emasClient = EmasClient.getInstance();
        // The publish host is overridden only when the client holds an updateConfig after init;
        // otherwise the assignment is skipped.
        if (emasClient.updateConfig != null) {
            emasClient.updateConfig.publishHost = "https://emas-devops-publish.aliyuncs.com";
        }
        EmasClient.getInstance().autoCheck = false;
        EmasClient.getInstance().deviceIdListener = new DeviceIdListener(updateHelper);
    }

    @Override
    @Deprecated
    public final void startUpgrade() {
        checkUpgrade();
    }

    /**
     * 启动升级
     */
    @Override
    public final void checkUpgrade() {
        // Supported builds call UpgradeManager with false, the same call showUpgradeDialog makes
        // when no model is cached. Other builds call EmasClient.startUpgrade with 2, where
        // checkUpgradeManually uses true and 1.
        if (ExclusiveSupport.isSupported()) {
            UpgradeManager.getInstance().checkUpgrade(false);
        } else {
            EmasClient.getInstance().startUpgrade(2);
        }
    }

    @Override
    public final List<String> getExclusiveSchemes() {
        // The resource is a comma-separated list, so "a,b" gives [a, b]. Split drops trailing
        // empty strings, so "a,b," also gives [a, b], but ",a" keeps a leading "". An empty or
        // null value returns null rather than an empty list, and the returned list has a fixed
        // size.
        String exclusiveScheme = ConfigUtils.getString(AppResources7.strings.exclusive_scheme);
        if (TextUtils.isEmpty(exclusiveScheme)) {
            return null;
        }

        String[] schemeArr = exclusiveScheme.split(",");
        if (schemeArr != null &&  schemeArr.length > 0) {
            return Arrays.asList(schemeArr);
        }

        return null;
    }

    @Override
    public final String getWpkUrl() {
        Context context = AppContextHolder3.getInstance().getApplication().getApplicationContext();
        if (context == null) {
            AppLogger.warn("EXCLUSIVE", "fail to get exclusive wpk url, context is null");
            return null;
        }
        return context.getResources().getString(AppResources7.strings.exclusive_wpk_url);
    }

    @Override
    public final String getUcWpkUrl() {
        Context context = AppContextHolder3.getInstance().getApplication().getApplicationContext();
        if (context == null) {
            AppLogger.warn("EXCLUSIVE", "fail to get uc exclusive wpk url, context is null");
            return null;
        }
        return context.getResources().getString(AppResources7.strings.exclusive_wpk_uc_url);
    }

    @Override
    public final void setBannerListener(ApiEventListener<String> listener) {
        // UpgradeManager keeps only one banner listener, so each call replaces the previous one
        // and passing null clears it.
        UpgradeManager.getInstance().bannerListener = listener;
    }

    @Override
    public final void showUpgradeDialog() {
        UpgradeManager upgradeManager = UpgradeManager.getInstance();
        // Without a cached upgrade model no dialog is shown; a non-manual check starts instead and
        // this call returns.
        if (upgradeManager.upgradeModel == null) {
            upgradeManager.checkUpgrade(false);
            return;
        }

        // The title resource is a format string filled with latestVersion, and chooseText picks
        // between tips and tipsEn. The first dialog argument is true only when the upgrade is not
        // forced.
        String title = String.format(
                ResourceUtils4.getString(AppResources7.strings.exclusive_package_upgrade_dialog_title),
                upgradeManager.upgradeModel.latestVersion);
        String desc = UpgradeManager.chooseText(upgradeManager.upgradeModel.tips, upgradeManager.upgradeModel.tipsEn);
        upgradeManager.showUpgradeDialog(!upgradeManager.forceUpgrade, false, title, desc,
                upgradeManager.upgradeModel.downloadUrl);
    }

    @Override
    public final void requestLowVersionUpgrade(final String didUpgrade) {
        final UpgradeManager upgradeManager = UpgradeManager.getInstance();
        // Calls within 10 * 1000 of the last recorded time are dropped. The time is stored before
        // the service lookup, so a call that finds no service still opens a new window. For
        // example, with the last time at 50000, a call at 55000 is dropped, while one at 61000
        // proceeds and records 61000.
        if (ActivityUtils2.currentTime() - UpgradeManager.upgradeCheckInterval < 10 * 1000) {
            UpgradeLog.log("[DtExclusiveUpgrade] request before reg too frequent");
            return;
        }
        UpgradeManager.upgradeCheckInterval = ActivityUtils2.currentTime();
        AppUpgradeManagerIService appUpgradeManagerIService = ServiceLocator3.getService(
                AppUpgradeManagerIService.class);
        if (appUpgradeManagerIService == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] Service is null");
            return;
        }

        // The key and secret are read straight from resources here. The reply is handled by a
        // PremiumUpgradeCallback holding the manager and didUpgrade.
        ExclusiveUpgradeRequest request = new ExclusiveUpgradeRequest();
        request.appKey = ResourceUtils4.getString(AppResources7.strings.flavor_emas_ak);
        request.appSecret = ResourceUtils4.getString(AppResources7.strings.flavor_emas_as);

        appUpgradeManagerIService.getLowVersionUpgradeInfo(request, new PremiumUpgradeCallback(upgradeManager, didUpgrade));
    }

    @Override
    public final boolean isUpgradeAllowed() {
        UpgradeManager upgradeManager = UpgradeManager.getInstance();
        boolean isDialogShowing;
        // Any visible part of the upgrade dialog (normal, forced or progress) blocks a new
        // upgrade; a missing dialog or a missing part counts as not showing.
        if (upgradeManager.upgradeDialog == null) {
            isDialogShowing = false;
        } else {
            UpgradeDialog upgradeDialog = upgradeManager.upgradeDialog;
            boolean normalShowing = upgradeDialog.normalDialog != null && upgradeDialog.normalDialog.isDisplayed();
            boolean forceShowing = upgradeDialog.forceDialog != null && upgradeDialog.forceDialog.isDisplayed();
            boolean progressShowing = upgradeDialog.progressView != null && upgradeDialog.progressView.isDisplayed();
            isDialogShowing = normalShowing || forceShowing || progressShowing;
            UpgradeLog.log("[DtExclusiveUpgrade] is upgrade dialog in display? " + isDialogShowing);
        }
        if (isDialogShowing) {
            return false;
        }

        UpgradeManager.getInstance();
        // With no dialog up, upgrading is allowed unless background requests are throttled; a
        // forced upgrade overrides the throttle.
        return !UpgradeManager.isBackgroundRequestThrottled()
                || UpgradeManager.getInstance().forceUpgrade;
    }

    @Override
    @Deprecated
    public final boolean isEmasConfigured() {
        Context context = AppContextHolder3.getInstance().getApplication().getApplicationContext();
        if (context == null) {
            return false;
        }

        String emasAppKey = context.getResources().getString(AppResources7.strings.flavor_emas_ak);
        String emasAppSecret = context.getResources().getString(AppResources7.strings.flavor_emas_as);
        // Counts as configured only when both the key and the secret resources are non-empty
        // strings.
        if (TextUtils.isEmpty(emasAppKey) || TextUtils.isEmpty(emasAppSecret)) {
            return false;
        }

        return true;
    }

    @Override
    @Deprecated
    public final void checkUpgradeManually() {
        // The manual path passes true to UpgradeManager and records an "upgrade_manuel_request"
        // tracking event, which checkUpgrade does not.
        if (ExclusiveSupport.isSupported()) {
            UpgradeManager.getInstance().checkUpgrade(true);
            UpgradeTracker.track("upgrade_manuel_request");
        } else {
            EmasClient.getInstance().startUpgrade(1);
        }
    }

    @Override
    public final void showXpnGuide(final Context context) {
        final boolean isXpnNotifyTipsConfgOpen = GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.EXCLUSIVE_HUAWEI_XPN_NOTIFICATION_TIPS_ENABLE, false);
        // The guide runs only while the remote flag is on and the shown preference is false, and a
        // stored counter picks what appears. At 0, XpnGuide.show runs. At 1, a reminder dialog is
        // posted if context is an Activity. From 2 on, the dialog appears only when
        // is_show_xpn_guide_for_none_setters is true. The counter grows on every such call even
        // when nothing is shown; a non-Activity context at count 1 still moves it to 2.
        if (isXpnNotifyTipsConfgOpen) {
            final boolean gotItPressed = PreferenceUtils.getBoolean(context,
                    "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_SHOWN", false);
            if (!gotItPressed) {
                int xpnGuideShownTime = PreferenceUtils.getInt(context,
                        "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_SHOWED_TIME", 0);
                if (xpnGuideShownTime == 0) {
                    XpnGuide.show(context);
                } else {
                    if ((xpnGuideShownTime < 2 || ConfigUtils.getBoolean(
                            AppResources7.strings.is_show_xpn_guide_for_none_setters,
                            false)) && context instanceof Activity) {
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.title = context.getResources().getString(AppResources7.strings.exclusive_xpn_reminder_title);
                        dialog.showCloseIcon = false;
                        dialog.setContent(context.getResources().getString(AppResources7.strings.exclusive_xpn_reminder_content));
                        dialog.positiveText = context.getResources().getString(AppResources7.strings.exclusive_xpn_go_setting);
                        dialog.positiveListener = new XpnGuideGoSettingListener(context, dialog);
                        dialog.negativeText = context.getResources().getString(AppResources7.strings.exclusive_xpn_cancel);
                        dialog.negativeListener = new XpnGuideCancelListener(dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.cancelableOnBack = false;
                        final XpnGuideShowTask showTask = new XpnGuideShowTask(context, dialog);
                        // The dialog is posted with a 500 delay on the main handler rather than
                        // shown directly. It cannot be cancelled by the back key or by an outside
                        // touch.
                        MainHandler4.getInstance().postDelayed(showTask, 500);
                    }

                }
                xpnGuideShownTime++;
                PreferenceUtils.putInt(context, "PREF_KEY_EXCLUSIVE_PKG_XPN_SETTING_GUIDE_SHOWED_TIME", xpnGuideShownTime);
            }
        }
    }

    /**
     * 针对不同的启动视频，记录其已展示状态
     */
    @Override
    public final void onStartupVideoShown(final StartupVideo startupVideo) {
        // The file name picks the preference to set and must match the names used by
        // getAppStartVideo and getFirstLoginVideo; any other name is ignored, and a null name
        // throws NullPointerException from the string switch. Each write uses the same Direct or
        // plain PreferenceUtils2 variant as the getter that reads it.
        switch (startupVideo.fileName) {
            case "startup_video.mp4": {
                PreferenceUtils2.putBooleanDirect("pref_is_app_start_video_shown", true);
                break;
            }
            case "exclusive_first_login_splash_video.mp4": {
                PreferenceUtils2.putBoolean("pref_is_first_login_video_shown", true);
                break;
            }
        }
    }

    @Override
    public final StartupVideo getFirstLoginVideo() {
        if (AppContextHolder3.getInstance().account.isLogin()) {
            final boolean enableFirstLoginVideo =
                    ConfigUtils.getBoolean(AppResources7.strings.and_exclusive_enable_first_login_video,
                            false);
            // The first-login video is offered only to a logged-in user, with the feature resource
            // on and the video not yet marked shown; every other case returns null. Unlike the
            // app-start video, canSkip defaults to false.
            if (enableFirstLoginVideo && !PreferenceUtils2.getBoolean("pref_is_first_login_video_shown", false)) {
                final StartupVideo video = new StartupVideo();
                video.showOnce = ConfigUtils.getBoolean(
                        AppResources7.strings.and_exclusive_show_first_login_video_once,
                        false);
                video.fileName = "exclusive_first_login_splash_video.mp4";
                video.canSkip = ConfigUtils.getBoolean(
                        AppResources7.strings.and_exclusive_can_first_login_video_skip,
                        false);
                video.shown = PreferenceUtils2.getBoolean("pref_is_first_login_video_shown", false);
                return video;
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final StartupVideo getAppStartVideo() {
        final boolean enableAppStartVideo =
                ConfigUtils.getBoolean(AppResources7.strings.and_exclusive_enable_app_start_video,
                        false);
        if (!enableAppStartVideo) {
            return null;
        } else {
            // Unlike getFirstLoginVideo, an app-start video that was already shown is still
            // returned, with shown read via getBooleanDirect to match putBooleanDirect. canSkip
            // defaults to true.
            final StartupVideo video = new StartupVideo();
            video.showOnce = ConfigUtils.getBoolean(
                    AppResources7.strings.and_exclusive_show_app_start_video_once, false);
            video.fileName = "startup_video.mp4";
            video.canSkip = ConfigUtils.getBoolean(
                    AppResources7.strings.and_exclusive_can_app_start_video_skip, true);
            video.shown = PreferenceUtils2.getBooleanDirect("pref_is_app_start_video_shown", false);
            return video;
        }
    }
}
