/*
 * Runs upgrade checking for the app as a singleton. checkUpgrade throttles calls, asks
 * AppUpgradeManagerIService for upgrade info, and reports banner text to bannerListener. It then
 * decides through shouldShowDialog whether to prompt. showUpgradeDialog offers the download; the
 * APK is downloaded once per URL hash, and progress goes to DownloadProgressListener. That
 * listener calls back into onDownloadFailed or onDownloadSuccess. Preferences hold the last
 * background request, the last decline and the last banner close times. These times throttle
 * prompts: 24 hours in release mode, 2 minutes otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.exclusive.idl.AppUpgradeManagerIService;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeModel;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeRequest;
import com.alibaba.android.rimet.exclusive.update.APKDownloader;
import com.alibaba.android.rimet.exclusive.update.APKDownloaderResponseReceiver;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.request.Request;

import java.io.File;
import java.util.Collection;

/**
 * APP升级检测
 */
public final class UpgradeManager {

    /**
     * Static and shared by manual and background checks. It is set before the service lookup, so
     * even a check that finds no service counts toward throttling.
     */
    private static long lastRequestTime;
    public static long upgradeCheckInterval;
    /**
     * Rewritten by every shouldShowDialog call that gets past the needUpgrade check.
     * DownloadProgressListener reads it to pick the dialog path.
     */
    public boolean forceUpgrade = false;
    /**
     * Created lazily by showUpgradeDialog and then reused for every later prompt, download dialog
     * and failure dialog.
     */
    public UpgradeDialog upgradeDialog;
    public ExclusiveUpgradeModel upgradeModel;
    public ApiEventListener<String> bannerListener;
    /**
     * Created on the first download click and reused, so its downloading flag guards against
     * parallel downloads across dialogs.
     */
    private APKDownloader apkDownloader;

    private UpgradeManager(){}

    static final class InstanceHolder {
        static UpgradeManager instance = new UpgradeManager() ;

        private InstanceHolder() {}
    }

    public static UpgradeManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * 检查是否可升级
     * @param manuel 是否用户手动触发
     */
    public final void checkUpgrade(final boolean manuel){
        // Example: a background check 5 s after the previous check of either kind is dropped,
        // because 5000 is less than 10000. A manual check at the same moment passes, because 5000
        // is not less than 3000.
        long timeGap = SystemUtils.currentTime() - lastRequestTime;
        if (!manuel && timeGap < 10 * 1000){
            UpgradeLog.log("[DtExclusiveUpgrade] background request too frequent");
            return;
        }
        if (manuel && timeGap < 3 * 1000){
            UpgradeLog.log("[DtExclusiveUpgrade] manuel request too frequent");
            return;
        }
        lastRequestTime = SystemUtils.currentTime();

        AppUpgradeManagerIService service = ServiceLocator3.get(AppUpgradeManagerIService.class);
        if (service == null){
            UpgradeLog.log("[DtExclusiveUpgrade] Service is null");
            return;
        }

        ExclusiveUpgradeRequest request = new ExclusiveUpgradeRequest();
        // The EMAS key and secret are read from flavor resources, so each build flavor sends its
        // own pair.
        request.appKey = ResourceUtils.getString(ExclusiveR.string.flavor_emas_ak);
        request.appSecret = ResourceUtils.getString(ExclusiveR.string.flavor_emas_as);
		service.getUpgradeInfo(request, new RequestCallback() {

            @Override
            public final void onLoadSuccess(Object result) {
                ExclusiveUpgradeModel model = (ExclusiveUpgradeModel) result;
                // Records the background request time even when the model is null;
                // isBackgroundRequestThrottled measures its interval from this value.
                PreferenceUtils.putLong("pref_key_expkg_upgrade_bg_request_time", SystemUtils.currentTime());
                // The banner is evaluated before the null check so bannerListener still gets a
                // callback (null text) when the model is missing.
                showBannerIfNeeded(UpgradeManager.this, model);
                if (model == null) {
                    UpgradeLog.log("[DtExclusiveUpgrade] upgrade req success, ExclusiveUpgradeModel is null");
                    return;
                }
                // Stored before the prompt decision so DownloadProgressListener can later read
                // latestVersion for the notification.
                upgradeModel = model;
                if (shouldShowDialog(UpgradeManager.this, model, manuel)) {
                    promptUpgrade(UpgradeManager.this, model, manuel);
                }
            }

            @Override
            public final void onException(final String code, final String error, final Throwable exception) {
                // Only a manual check shows the failure toast; background failures stay silent
                // apart from the banner callback and the log.
                if (manuel) {
                    DtToastTool.showNormal(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_request_failed), 1);
                }
                if (bannerListener != null) {
                    bannerListener.onException("error", "upgrade failed, reason is " + error);
                }
                UpgradeLog.log("[DtExclusiveUpgrade] upgrade req failed, errorCode is " + code + " reason is " + error);
            }
		});
    }

    /**
     * 中文环境且有中文内容时显示中文；否则有英文显示英文，无英文显示中文
     */
    public static String chooseText(String tips, String tipsEn) {
        // Example: in a Chinese locale with tips "A", the result is "A". In other locales with
        // tipsEn "B", it is "B". If tipsEn is empty, it falls back to tips, which may itself be
        // empty.
        if (!SystemUtils.isChineseLanguage() || TextUtils.isEmpty(tips)) {
            return TextUtils.isEmpty(tipsEn) ? tips : tipsEn;
        } else {
            return tips;
        }
    }

    /**
     * 展示升级弹窗
     * @param cancelable 是否可取消
     * @param showProgress 是否展示下载过程
     * @param title 标题
     * @param content 升级弹窗内容
     * @param url apk地址
     */
    public final void showUpgradeDialog(final boolean cancelable, final boolean showProgress, final String title, final String content, final String url) {

        // An empty content or url aborts before any dialog or downloader exists, so no dialog is
        // left half configured.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
            UpgradeLog.log("[DtExclusiveUpgrade]showUpgradeDialog terminated, info error, content or url is empty");
            return;
        }
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialog();
        }

        // The dialog needs the current foreground activity from the LIFECYCLE artifact; with none,
        // the prompt is skipped.
        final Activity activity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (activity == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] show dialog abort, activity is null");
            return;
        }

        final DialogInterface.OnClickListener updateOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                UpgradeTracker.track("upgrade_agree_download");

                if (apkDownloader == null){
                    apkDownloader = new APKDownloader();
                }
                // A new listener replaces the downloader's previous one on each click, so events
                // go to the latest activity and showProgress value.
                APKDownloader.ProgressChangeListener listener = new DownloadProgressListener(UpgradeManager.this, showProgress, activity);
                APKDownloader downloader = apkDownloader;
                downloader.listener = listener;
                // The file name is a hash of the URL, so the same URL always maps to the same
                // local APK path and its earlier download can be reused.
                String fileName = UrlUtils2.hash(url);
                UpgradeLog.log("[DtExclusiveUpgrade]download url is " + url);
                // 已下载过的APK直接安装
                if (new File(APKDownloader.getApkFilePath(fileName)).exists()) {
                    UpgradeLog.log("[DtExclusiveUpgrade]apk file already exist, go install");
                    if (downloader.listener != null) {
                        downloader.listener.onComplete(1, APKDownloader.getApkFilePath(fileName));
                    }
                    return;
                }
                // If a download is still running, status 2 is reported instead of a second
                // download being started.
                if (downloader.downloading.get()) {
                    downloader.notifyComplete(2, "is downloading");
                    return;
                }
                // The flag is set before the request starts so a quick second click sees it;
                // APKDownloaderResponseReceiver receives the downloader and file name to finish
                // the job.
                downloader.downloading.set(true);
                Request downloadRequest = (Request) Doraemon.getArtifact("REQUEST");
                downloadRequest.setRequestUrl(url);
                downloadRequest.setCacheable(true);
                downloadRequest.markHugeDownload();
                downloadRequest.setRequestParam("bizType", "apk");
                downloadRequest.setResponseReceiver(new APKDownloaderResponseReceiver(downloader, fileName));
                downloadRequest.start();
                UpgradeLog.log("[DtExclusiveUpgrade]start download APK");
            }
        };

        DialogInterface.OnClickListener declineClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The decline time is what shouldShowDialog compares against to suppress
                // non-forced background prompts for the interval.
                PreferenceUtils.putLong("pref_key_expcg_upgrade_last_decline_time", SystemUtils.currentTime());
            }
        };

        // The dialog receives the cancelable flag here, while showProgress only reaches the
        // download listener through the click handler.
        upgradeDialog.show(activity, cancelable, title, content, updateOnClickListener, declineClickListener);
    }

    /**
     * 判断后台请求升级是否达到时间间隔的"节流阀"
     * release环境24小时，其他环境是2分钟
     * @return boolean true:时间间隔未到，不处理; false:反之
     */
    public static boolean isBackgroundRequestThrottled() {
        // 后台请求时间间隔的"节流阀" release环境24小时，其他环境是2分钟
        long interval = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE ? 24 * 60 * 60 * 1000L :
                                                                             2 * 60 * 1000L;
        long lastBgRequestTime =
                PreferenceUtils.getLong("pref_key_expkg_upgrade_bg_request_time");
        // Example in release mode: a last background request 1 hour ago gives 3,600,000 <
        // 86,400,000, so the check is throttled. promptUpgrade removes this record when an upgrade
        // is forced.
        return SystemUtils.currentTime() - lastBgRequestTime < interval;
    }

    private static void showBannerIfNeeded(UpgradeManager manager, ExclusiveUpgradeModel upgradeModel) {

        // Without a listener nothing is reported at all, not even null.
        if (manager.bannerListener == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] IMBannerListener is null");
            return;
        }
        boolean needShowBanner = false;
        //是否需要升级
        if (upgradeModel != null && !CollectionUtils.isEmpty((Collection)upgradeModel.remindMode) && upgradeModel.remindMode.contains(1) && AppVersionHelper.compareVersion(upgradeModel.latestVersion) == 1) {
            long currentTime = SystemUtils.currentTime();
            //是否达到banner显示时间
            long paomadengTime = NumberUtils.toLong(upgradeModel.paomadengTime, 0L);
            if (currentTime < paomadengTime) {
                UpgradeLog.log("[DtExclusiveUpgrade] not reaching paomadeng time, no need to show IM banner");
            } else {
                //banner的间隔时间
                long interval = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE ? 24 * 60 * 60 * 1000L :2 * 60 * 1000L;
                //上次关闭banner的时间
                long lastOpenTime = PreferenceUtils.getLong("pref_key_expcg_upgrade_im_banner_close_time");
                //距上次关闭是否已超过间隔时间
                if (currentTime - lastOpenTime > interval) {
                    needShowBanner = true;
                }
            }
        }

        String text = null;
        if (!needShowBanner) {
            UpgradeLog.log("[DtExclusiveUpgrade] no need to show IM banner");
        } else {
            if (upgradeModel != null && !TextUtils.isEmpty(upgradeModel.latestVersion)){
                text = String.format(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_banner), upgradeModel.latestVersion);
            }
        }

        // The listener always gets a call: formatted text with latestVersion when a banner is due,
        // otherwise null.
        manager.bannerListener.onDataReceived(text);
    }

    private static boolean shouldShowDialog(UpgradeManager manager, final ExclusiveUpgradeModel model, final boolean manuel) {
        // When no upgrade is needed, a manual check shows the already-latest toast.
        if (!NumberUtils.toBoolean(model.needUpgrade, false)) {
            if (manuel) {
                DtToastTool.showNormal(ResourceUtils.getString(ExclusiveR.string.update_dialog_latest_content), 1);
            }
            UpgradeLog.log("[DtExclusiveUpgrade] upgrade req success, no need to upgrade");
            return false;
        }

        UpgradeTracker.track("upgrade_need_upgrade");

        // Only upgradeMode 2 counts as forced, and a missing or unparsable value counts as 0. It
        // is set before the remindMode checks, so it reflects this response even when no dialog
        // follows.
        manager.forceUpgrade = NumberUtils.toInt(model.upgradeMode, 0) == 2;

        if (CollectionUtils.isEmpty((Collection) model.remindMode)){
            UpgradeLog.log("[DtExclusiveUpgrade] upgrade req success, remind mode list is empty");
            return false;
        }

        // A dialog is shown only when remindMode contains 0; value 1 alone drives only the banner.
        if (!model.remindMode.contains(0)) {
            UpgradeLog.log("[DtExclusiveUpgrade] upgrade req success, no need to show dialog");
            return false;
        }

        // Manual checks skip both the force shortcut and the decline cooldown and always prompt
        // once they reach this point.
        if (!manuel) {
            if (manager.forceUpgrade) {
                UpgradeLog.log("[DtExclusiveUpgrade] upgrade req success, force upgrade, force dialog");
                return true;
            }
            long lastUpgradeDialogDeclineTime = PreferenceUtils.getLong("pref_key_expcg_upgrade_last_decline_time");
            long interval = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE ? 24 * 60 * 60 * 1000L : 2 * 60 * 1000L;
            // Example in release mode: a background check 3 hours after a decline gives 10,800,000
            // < 86,400,000, so no dialog is shown.
            if (SystemUtils.currentTime() - lastUpgradeDialogDeclineTime < interval) {
                UpgradeLog.log("[DtExclusiveUpgrade] upgrade dialog declined by user in less than 24h");
                return false;
            }
        }

        return true;
    }

    private static void promptUpgrade(UpgradeManager manager, final ExclusiveUpgradeModel model, final boolean manuel) {
        if (manager.forceUpgrade) { // 强制升级时清空后台请求时间记录
            UpgradeLog.log("[DtExclusiveUpgrade] force upgrade , clear request time record");
            PreferenceUtils.remove("pref_key_expkg_upgrade_bg_request_time");
        }

        // 手动触发或非强更时弹窗可取消; 开启配置后仅在非强更时可取消
        boolean isCancelable = manuel || !manager.forceUpgrade;
        if (GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "is_force_upgrade_for_manuel_android", false, false)) {
            isCancelable = !manager.forceUpgrade;
        }

        String title = String.format(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_dialog_title), model.latestVersion);
        String tips = chooseText(model.tips, model.tipsEn);
        // showProgress is false here, so download progress goes to the notification unless the
        // upgrade is forced.
        manager.showUpgradeDialog(isCancelable, false, title, tips, model.downloadUrl);
    }

    /**
     * Shows a plain alert with the reason and one confirm button; an empty reason or a missing
     * foreground activity shows nothing.
     */
    static void showErrorDialog(UpgradeManager manager, String reason) {
        if (TextUtils.isEmpty(reason)) {
            UpgradeLog.log("[DtExclusiveUpgrade]upgrade before reg, info error, reason is empty too");
            return;
        }
        final Activity activity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (activity == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] show error dialog abort, activity is null");
            return;
        }
        final DDAppCompatAlertDialog.Builder alertDialog = new DDAppCompatAlertDialog.Builder(activity);

        alertDialog.setPositiveButton(ExclusiveR.string.sure, new CloseButtonListener(manager, alertDialog));

        alertDialog.setMessage(reason).show();

    }

    /**
     * The activity must be a DingtalkBaseActivity the first time the failure builder is created,
     * since it supplies the fragment manager.
     */
    static void onDownloadFailed(UpgradeManager manager, Activity activity, String detail) {
        UpgradeTracker.track("upgrade_download_failed");
        // 下载失败需要将之前显示的弹窗关闭
        UpgradeDialog d = manager.upgradeDialog;
        if (d != null) {
            if (d.failedDialogBuilder == null) {
                d.failedDialogBuilder = new DtAlertDialogFragment.Builder(
                        activity,
                        ((DingtalkBaseActivity)activity).getSupportFragmentManager());
            }
            // The current upgrade dialog is closed first; the failure dialog is shown 500 ms later
            // through ShowDownloadFailedDialogTask.
            d.dismiss();
            DtAlertDialogFragment.Builder builder =
                    (DtAlertDialogFragment.Builder) d.failedDialogBuilder.setMessage(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_download_failed))
                            .setPositiveButton(ResourceUtils.getString(ExclusiveR.string.update_dialog_latest_confirm),
                                    new DownloadFailedConfirmListener(d));
            builder.setButtonVertical(true);
            MainHandler.get().postDelayed(new ShowDownloadFailedDialogTask(d, activity), 500L);
            UpgradeLog.log(
                    "[DtExclusiveUpgrade]download APK failed, show download failed dialog");
        }
        // Progress -1 is sent to the notifier whether or not a dialog existed.
        UpgradeNotifier.InstanceHolder.instance.updateProgress(-1, null);
        UpgradeLog.log("[DtExclusiveUpgrade]on download failed ,reason is " + detail);
    }

    static void onDownloadSuccess(String result) {
        UpgradeTracker.track("upgrade_download_success");
        InstallHelper installHelper = new InstallHelper();
        final Intent installIntent =
                (TextUtils.isEmpty(result) ? null : InstallHelper.createInstallIntent(result));
        if (SystemUtils.needRequestInstallPermission(ResourceUtils.appContext())) {
            if (installIntent == null) {
                UpgradeLog.log("[DtExclusiveUpgrade] install intent is null, abort");
            } else {
                Activity activity = ((LifecycleMonitor) Doraemon.getArtifact(
                        "LIFECYCLE")).getForegroundTopActivity();
                if (activity == null) {
                    UpgradeLog.log(
                            "[DtExclusiveUpgrade] try request install permission abort, activity is null");
                } else {
                    //申请安装未知来源应用的权限
                    PermissionRequester.request(
                            activity,
                            1025,
                            new String[] {"android.permission.REQUEST_INSTALL_PACKAGES"},
                            new InstallPermissionCallback(installHelper, installIntent));
                }
            }
        }
        // The notifier gets 100 and the intent whether or not permission was needed or the request
        // could be made.
        UpgradeNotifier.InstanceHolder.instance.updateProgress(100, installIntent);
    }
}
