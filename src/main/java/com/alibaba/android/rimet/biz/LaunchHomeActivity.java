/*
 * Serves as the launched home screen and decides in onCreate, before the parent onCreate runs,
 * whether to stay as home, hand off to HomeActivity, restart itself after a phone-state permission
 * check, or send a logged-out user to login or password-free login. Each path that finishes the
 * activity also sets ignoreHomeLogic. On launch a splash (exclusive, video or image) or a database
 * transfer screen may be opened on top. The static launchReportCancelled flag, set by the
 * hand-off, permission and logged-out paths and by onPause, decides whether reportLoginStatistics
 * records a cold-launch time. shownSplash is saved and restored so a recreated instance does not
 * replay the splash.
 */
package com.alibaba.android.rimet.biz;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.ExportedActivityUtils;
import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.rimet.biz.home.v2.IHomeDefaultOpenAppIdProvider;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.biz.home.v2.widget.HomeHeaderIM;
import com.alibaba.android.rimet.biz.home.v2.widget.im.HeaderIMRealmLogo;
import com.alibaba.android.rimet.biz.home.v2.widget.im.HeaderIMStatus;
import com.alibaba.android.rimet.biz.home.widget.UnReadCountManager;
import com.alibaba.android.rimet.biz.im.activities.DatabaseTransferActivity;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl;
import com.alibaba.android.rimet.launch.LaunchMonitor;
import com.alibaba.dingtalk.dingtalkframework.api.activity.RegisterActivityPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AuthLoginUrlHolder;
import unnamed.BadgeManager;
import unnamed.ChannelUtils;
import unnamed.ConfigManager6;
import unnamed.ExclusiveChecker;
import unnamed.FeatureToggle2;
import unnamed.LaunchAbHelper;
import unnamed.LaunchCompleteNotifier;
import unnamed.LaunchLog;
import unnamed.LaunchResult;
import unnamed.LaunchStageRecorder;
import unnamed.LaunchSwitches;
import unnamed.LaunchTracer;
import unnamed.LaunchUtils2;
import unnamed.NecessaryPermissionsManager;
import unnamed.NoPwdLoginUtil;
import unnamed.PermissionListener;
import unnamed.PermissionRequester;
import unnamed.SortIndexDefaults;
import unnamed.SplashSourceManager;
import unnamed.StringUtils2;
import unnamed.TaskTimeRecorder;
import unnamed.TraceLogger;
import unnamed.VideoSplashLauncher;
import unnamed.AlarmEvent;
import unnamed.AlarmReporter2;

@RegisterActivityPlugin("home")
public class LaunchHomeActivity extends HomeActivityV2 implements RawConfigHolder {

    static final String TAG = LaunchHomeActivity.class.getSimpleName();

    /**
     * Starts from the "home" config of ConfigManager6, or null when that manager has no instance;
     * setRawConfig may replace it later.
     */
    private RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getConfig("home");

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    @Slot(description = "", value = "defaultOpenAppIdProvider", defaultValue = SlotDefaultValue.EMPTY)
    public final IHomeDefaultOpenAppIdProvider getDefaultOpenAppIdProvider() {
        // The provider is resolved through rawConfig, so a config swapped in via setRawConfig
        // changes which provider is returned.
        return SortIndexDefaults.resolveSlot(rawConfig, "defaultOpenAppIdProvider", this, "", IHomeDefaultOpenAppIdProvider.class, false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The proxy exposes both parent attach variants so ExportedActivityUtils can choose which
        // one runs for this context.
        ExportedActivityUtils.attach(newBase,
                new ExportedActivityUtils.ActivityProxy() {
                    @Override
                    public void attachBaseContext(Context newBase) {
                        LaunchHomeActivity.super.attachBaseContext(newBase);
                    }

                    @Override
                    public void superAttachBaseContext(Context newBase) {
                        LaunchHomeActivity.super.superAttachBaseContext(newBase);
                    }
                });
    }

    /**
     * Requested only when the necessary-permissions check fails for a logged-in user; the result
     * of the request does not change what happens next.
     */
    private static final String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Static, so it is shared by all instances, and no code here sets it back to false; once any
     * path sets it, later launch reports in the same process are skipped.
     */
    private static boolean launchReportCancelled = false;
    /**
     * Guards the splash logic in showHome; restored from the saved state in onCreate and written
     * back in onSaveInstanceState.
     */
    boolean shownSplash;
    /**
     * Becomes true only on the contact-enabled branch inside showHome and is then forwarded to
     * HomeActivity as the key_has_splash extra.
     */
    boolean hasSplash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ExportedActivityUtils.handleCreate(this);
        // Clears earlier task timings with a fresh list so the RedirectTask timing below belongs
        // to this launch only.
        TaskTimeRecorder.getInstance().records.reset(new ArrayList<>());
        LaunchLog.logLaunchHome(this, TAG, "home activity oncreate: ");
        setTheme(R.style.App_Theme_NarrowActionBar);

        if (LaunchSwitches.isXmlPreloadEnabled()) {
            // 使用Preload进行页面预处理
            HomeLayoutPreload.getInstance().attach(this);
            HomeLayoutPreload.getInstance().preload();

            HomeLayoutPreload preload = HomeLayoutPreload.getInstance();
            // Only one header view is created and stored in the preload map, chosen by whether
            // realm mode is enabled.
            if (LaunchSwitches.isHomeHeaderImPreloadEnabled()) {
                preload.preloadedViews = new ConcurrentHashMap<>();
                HomeHeaderIM.preloadViews(this);
                if (HomeHeaderIM.isRealmEnabled()) {
                    preload.preloadedViews.put(2131495208, HeaderIMRealmLogo.createView(this));
                } else {
                    preload.preloadedViews.put(2131495209, HeaderIMStatus.createView(this));
                }
            }
        }

        LaunchTracer.begin("launch_home");
        LaunchUtils2.markHomeCreated();

        if (savedInstanceState != null) {
            // Keeps the current value when the key is absent, so an older saved state falls back
            // to false.
            shownSplash = savedInstanceState.getBoolean("shown_splash", shownSplash);
        }

        // Timing spans the whole branch decision and is stopped just before the parent onCreate.
        TaskTimeRecorder.getInstance().start("RedirectTask");
        FeatureToggle2.init();
        // An activity brought to the front by a second launch finishes straight away; this branch
        // neither cancels the launch report nor shows a splash.
        if (FeatureToggle2.isEnabled("f_fix_bug_from_installer", true)
                && (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.ignoreHomeLogic = true;
            AppLogger.log("general", TAG, "home finish tag 1");
            finish();
        } else if (AppContextHolder3.getInstance().account.isLogin()) {
            //判断NercessaryPermissions
            if (NecessaryPermissionsManager.getInstance(this).isGranted()) {
                // Captured once as final so showHome and the hand-off block below act on the same
                // value.
                final boolean contactEnabled = LaunchSwitches.isContactEnabled();
                // Outside a launch only the exclusive splash can appear; the database transfer and
                // the other splash kinds are skipped.
                if (isFromLaunch()) {
                    LaunchStageRecorder.getInstance().record(LaunchStageRecorder.STAGE_LOGIN_READY);
                    AppLogger.log("user_lg", TAG, "splash user not null");

                    // Splash priority is exclusive, then video, then image splash. shownSplash is
                    // set true even when no splash source exists, so the check is not repeated in
                    // this instance.
                    Runnable showHome = new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("user_lg", TAG, "startAppActivity：not ready for transfer");
                            if (!shownSplash) {
                                if (!contactEnabled) {
                                    if (ExclusiveChecker.hasExclusiveSplash()){
                                        ExclusiveChecker.showExclusiveSplash(LaunchHomeActivity.this);
                                    }else {
                                        hasSplash = false;
                                        if (VideoSplashLauncher.canShowVideoSplash()) {
                                            VideoSplashLauncher.showVideoSplash(LaunchHomeActivity.this);
                                        } else if (SplashSourceManager.getInstance().hasValidSplash()) {
                                            Intent splash = new Intent(LaunchHomeActivity.this, SplashActivity.class);
                                            // The image splash is started for a result with
                                            // request code 2 and no exit animation, so it opens
                                            // straight over home.
                                            startActivityForResult(splash, 2);
                                            LaunchHomeActivity.this.overridePendingTransition(R.anim.no_anim,
                                                    R.anim.no_anim);
                                        }
                                    }
                                } else {
                                    // With contacts enabled no splash starts here; the flag is
                                    // passed to HomeActivity instead.
                                    hasSplash = true;
                                }
                                shownSplash = true;
                            }
                        }
                    };

                    Runnable startDatabaseTransfer = new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("user_lg", TAG, "startAppActivity：start transfer");
                            // 如果需要进行数据库迁移，跳转到迁移页面
                            DatabaseTransferActivity.start(LaunchHomeActivity.this);
                            LaunchHomeActivity.this.overridePendingTransition(R.anim.no_anim,
                                    R.anim.no_anim);
                        }
                    };

                    TraceLogger.log(TAG, StringUtils2.concat("checkNeedTransferDatabase：", MessageMultiDBManager.getInstance().needTransferDatabase()));
                    // When a transfer is needed it replaces showHome, so no splash is shown and
                    // shownSplash stays unchanged for a later recreation.
                    if (MessageMultiDBManager.getInstance().needTransferDatabase()) {
                        startDatabaseTransfer.run();
                    } else {
                        showHome.run();
                    }
                } else {
                    if (ExclusiveChecker.hasExclusiveSplash()){
                        ExclusiveChecker.showExclusiveSplash(this);
                    }
                }
                // The hand-off copies this intent's extras into a HomeActivity start using
                // clear-top, single-top and new-task flags, then finishes this activity and marks
                // the module as not running the V2 home.
                if (contactEnabled) {
                    launchReportCancelled = true;
                    runAfterEnterHome();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtras(this.getIntent());
                    if (hasSplash) {
                        intent.putExtra("key_has_splash", true);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppLogger.log("general", TAG, "home finish tag 2");
                    finish();
                    // Called after finish so this activity's exit also plays with no animation.
                    this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                    this.ignoreHomeLogic = true;
                    ((MainModuleInterfaceImpl) MainModuleInterfaceImpl.getInstance()).homeV2Active = false;
                } else {
                    ((MainModuleInterfaceImpl) MainModuleInterfaceImpl.getInstance()).homeV2Active = true;
                }
            } else {
                // Cancelling the report first means the permission detour is never counted as a
                // cold launch.
                launchReportCancelled = true;
                runAfterEnterHome();
                //重启HOME
                final Runnable restartHome = new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.log("general", TAG, "home finish tag 3");
                        // Restarting with the same intent runs this onCreate again, so the
                        // permission check happens a second time on the new instance.
                        LaunchHomeActivity.this.finish();
                        LaunchHomeActivity.this.startActivity(LaunchHomeActivity.this.getIntent());
                        LaunchHomeActivity.this.overridePendingTransition(R.anim.no_anim,
                                R.anim.no_anim);
                    }
                };
                // All three listener outcomes (grant, deny, never ask) run the same restart, so
                // only the timing of the restart depends on the request.
                if (PermissionRequester.hasPermissions(this, requiredPermissions)) {
                    restartHome.run();
                } else {
                    PermissionRequester.request(this, 2019, requiredPermissions,
                            new PermissionListener() {
                                @Override
                                public void grant() {
                                    if (restartHome != null) {
                                        restartHome.run();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    if (restartHome != null) {
                                        restartHome.run();
                                    }
                                }

                                @Override
                                public void onNeverAsk() {
                                    if (restartHome != null) {
                                        restartHome.run();
                                    }
                                }
                            });
                }

                // Set right away, whether the restart ran at once or waits for the permission
                // callback.
                this.ignoreHomeLogic = true;
            }

        } else {
            launchReportCancelled = true;
            runAfterEnterHome();
            // A non-empty temporary token selects password-free login; otherwise the video splash
            // runs if it can, and normal login otherwise.
            String tempToken = WKManager.getTempToken();
            String msg = WKManager.getKickOutMsg();
            if (TextUtils.isEmpty(tempToken)) {
                ContactInterface.getInstance().trackLoginResult("fail", "splash get token null");
                AppLogger.log("user_logout", TAG, StringUtils2.join(new String[]{"startAppActivity token null sign up: ", msg}));
                if (VideoSplashLauncher.canShowVideoSplash()) {
                    VideoSplashLauncher.showVideoSplash(LaunchHomeActivity.this);
                } else {
                    AccountInterface.getInstance().startLogin(this, false);
                }
                AppLogger.log("general", TAG, "home finish tag 4");
                finish();
                LaunchHomeActivity.this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            } else {
                AppLogger.log("user_logout", TAG, "startAppActivity token null no pwd login");
                NoPwdLoginUtil.startLoginFlow(this, tempToken, msg);
                AppLogger.log("general", TAG, "home finish tag 5");
                finish();
                LaunchHomeActivity.this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }
            AppLogger.log("user_lg", TAG, "start app activity");
            // No account is active, so unread counts and badges are reset before the parent
            // onCreate runs.
            UnReadCountManager.getInstance().reset();
            BadgeManager.getInstance().clear();
            this.ignoreHomeLogic = true;
        }

        // Stopped before the parent onCreate, so the recorded time covers only the redirect
        // decision.
        TaskTimeRecorder.getInstance().stop("RedirectTask");
        // Runs on every branch, including those that have already called finish.
        super.onCreate(savedInstanceState);

        // A pending auth URL opens once in a web view and is then cleared, so a later onCreate
        // does not open it again.
        if (ContactInterface.getInstance().isSwitchOn("no_login_auth_login_url_android", true)) {
            String url = AuthLoginUrlHolder.pendingUrl;
            if (!TextUtils.isEmpty(url)) {
                Bundle data = new Bundle();
                data.putString("url", url);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this, data);
                AuthLoginUrlHolder.pendingUrl = "";
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written for the restore step in onCreate, so a recreated activity keeps its shownSplash
        // value.
        outState.putBoolean("shown_splash", shownSplash);
    }

    @Override
    public void onPause() {
        // A pause before the report runs cancels it, so time spent away from the screen is not
        // counted as launch time.
        launchReportCancelled = true;
        runAfterEnterHome();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the attach/preload done in onCreate under the same switch.
        if (LaunchSwitches.isXmlPreloadEnabled()) {
            // 在OnDestroy清理预加载的实例化对象
            HomeLayoutPreload.getInstance().release();
        }
        super.onDestroy();
    }

    @Override
    public final void reportLoginStatistics() {
        super.reportLoginStatistics();

        // Each of the three guards marks the launch result invalid and returns: report cancelled,
        // not started from a launch, or not started from the launcher icon.
        if (launchReportCancelled) {
            LaunchResult.getInstance().valid = false;
            LaunchUtils2.logLaunch(TAG, "launchMonitor and report is cancel: " + this.hashCode());
            return;
        }

        if (!this.isFromLaunch()) {
            LaunchResult.getInstance().valid = false;
            LaunchUtils2.logLaunch(TAG, "launchMonitor and not from launch: " + this.hashCode());
            return;
        }

        if (!LaunchMonitor.getInstance().isLaunchedFromIcon()) {
            LaunchResult.getInstance().valid = false;
            LaunchUtils2.logLaunch(TAG, "launchMonitor and not icon press: " + this.hashCode());
            return;
        }
        LaunchUtils2.logLaunch(TAG, "launchMonitor: " + this.hashCode());
        // Set before reporting, so any later call in this process stops at the first guard.
        launchReportCancelled = true;
        // Milliseconds since the V2 app start mark; e.g. a start at 10,000 and now 12,500 give
        // 2,500 ms.
        long timeUsed = SystemClock.elapsedRealtime() - LauncherApplication.sAppStartTimeV2;
        LaunchResult.getInstance().duration = timeUsed;

        LaunchTracer.end("launch_home");
        LaunchTracer.end("launch");

        // The performance-test channel also logs a duration line, taking its start value from
        // sAppStartTime rather than sAppStartTimeV2.
        if ("PerformanceTest".equals(ChannelUtils.getChannel(this))) {
            Log.e("doraemon", "DurationEvent: DurationEvent Start" + " "
                    + " ======>" + " " + " module_name: DD" + " event_name: process_start" + " start:"
                    + LauncherApplication.sAppStartTime + " duration:"
                    + timeUsed);
        }

        LaunchCompleteNotifier.getInstance().dispatch(1);

        final Statistics stats = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null != stats) {

            // Only launches under 180,000 ms (three minutes) go to statistics; e.g. 200,000 ms is
            // skipped here but still raises the alarm below.
            if (timeUsed < 180000) {
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure("totalTime");

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension("Launch_status");
                dimensionSet.addDimension("userType");

                // The dimension and measure sets are registered before the commit that uses the
                // same module and point names, followed by one cold-launch count event.
                stats.register("DD", "process_start", dimensionSet, measureSet);

                DimensionValueSet valueSet = DimensionValueSet.create();
                valueSet.setValue("Launch_status", "1");
                valueSet.setValue("userType", LaunchAbHelper.getLaunchSuffixTag());

                MeasureValueSet measureValueSet = MeasureValueSet.create();
                measureValueSet.setValue("totalTime", timeUsed);

                stats.commit("DD", "process_start", valueSet, measureValueSet);
                stats.commitCountEvent("Launch", "cold", 1.0);
            }
        }

        Map<String, String> extras = LaunchTracer.getStages();

        // time used more than 8 seconds, alarm.
        if (timeUsed > 8 * 1000) {
            // Raised with code 304 and the traced stages as extras; e.g. a 9,000 ms launch exceeds
            // the 8,000 ms limit.
            AlarmEvent event = new AlarmEvent();
            event.module = "launch";
            event.code = 304;
            event.message = "Launch alarm";
            event.extras = extras;
            AlarmReporter2.getInstance().report(event);
        }
        // The stage map is logged on every launch that passes the guards, whether or not an alarm
        // was raised.
        LaunchUtils2.logLaunch(TAG, extras.toString());
    }

    @Override
    public long getNecessaryPermissionsDelayMillis() {
        // Logged-in users get the parent's delay; everyone else gets -1 instead.
        if (AppContextHolder3.getInstance().account.isLogin()) {
            return super.getNecessaryPermissionsDelayMillis();
        }
        return -1;
    }
}
