/*
 * Main-process launch task that copies remote config switches into local storage and library
 * helpers, then queues delayed work. Boolean and string values are written into the default shared
 * preferences only when they differ from what is stored. Camera and editor flags are pushed into
 * the imported gray-util helpers, and a feature provider is installed for sessions. The task then
 * posts five delayed runnables, registers traffic-stats callbacks when that monitor exists, and
 * saves device feature results before refreshing all launch A/B configs. Unlike the other tasks
 * here, it overrides run instead of execute.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor;
import com.taobao.taopai.business.dingtalk.DingtalkTaopaiLabGrayUtil;
import com.taobao.taopai.business.session.AbsDDFeatureProvider;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.util.DingtalkGrayUtil;

import java.util.List;
import java.util.Map;

public class SyncLaunchSwitchTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SyncLaunchSwitchTask";
    }

    @Override
    public List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public void run(LaunchContext context) {
        Application application = context.application;
        boolean checkFileLimit = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "check_file_limit_asyc_android", true);
        // Stored through PreferenceUtils with its own default of true; a write only happens when
        // the remote value differs from the stored one.
        if (checkFileLimit != PreferenceUtils.getBoolean(application, "Check_File_Limit_Asyc", true)) {
            PreferenceUtils.putBoolean(application, "Check_File_Limit_Asyc", checkFileLimit);
        }

        // The default given to syncBooleanPref is what a missing key reads as. With avoid_anr
        // absent and the remote value false, nothing is written.
        syncBooleanPref(application, "avoid_anr", false, GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "avoid_anr_android", false));

        syncBooleanPref(application, "fix_light_app_locale_changed_android", true,
                LauncherGrayUtil.isLightAppLocaleChangedFixed());

        syncBooleanPref(application, "key_scan_oom_error_enable_android", false,
                LauncherGrayUtil.isKeyScanOomErrorEnabled());

        syncBooleanPref(application, "key_scan_oom_error_disable_v1_android", false,
                LauncherGrayUtil.isKeyScanOomErrorDisabledV1());

        String oomAlarmThreshold = LauncherGrayUtil.getOomAlarmThreshold();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // A missing key reads as "", so an empty threshold with nothing stored causes no write;
        // any other difference is written with apply, which saves in the background.
        String existing = prefs.getString("key_oom_alarm_threshold_android", "");
        if (!TextUtils.equals(existing, oomAlarmThreshold)) {
            prefs.edit().putString("key_oom_alarm_threshold_android", oomAlarmThreshold).apply();
        }

        Application application2 = context.application;
        DingtalkGrayUtil.syncPreviewOptGrayKey(application2, GaeaConfigInterface.getInstance()
                .isEnabled(GaeaConfigKey.TAOPAI_ENABLE_PREVIEW_OPT, false));
        DingtalkGrayUtil.syncFixEditorLeakGrayKey(application2, GaeaConfigInterface.getBoolean(
                GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(), "fix_tp_editor_leak_enable_android", true));
        DingtalkGrayUtil.syncFixWatermarkLocLineKey(application2, GaeaConfigInterface.getBoolean(
                GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(), "fix_tp_watermark_loc_android", false));
        DingtalkGrayUtil.syncStartPreviewDirtyImage(application2, GaeaConfigInterface.getBoolean(
                GaeaConfigInterface.getInstance(), Module.GENERAL.getValue(), "fix_camera_preview_dirty_image_android", false));
        final boolean canFixLensFacing = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "fix_camera_lens_facing_android", false);
        final boolean audioExtractFix = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "fix_a11_audio_extract_android", false);
        final Application app = application2;
        DingtalkGrayUtil.syncFixCameraLensFacing(app, canFixLensFacing);
        // The watermark answer is read from the app on every call, while the audio-extract answer
        // is the value captured here and stays fixed until the next run.
        Sessions.setAbsDDFeatureProvider(new AbsDDFeatureProvider() {
            @Override
            public boolean isWatermarkLocLineFixed() {
                return DingtalkGrayUtil.isFixWatermarkLocLineEnable(app);
            }

            @Override
            public boolean isOpenAndroid11AudioExtractFix() {
                return audioExtractFix;
            }
        });
        DingtalkTaopaiLabGrayUtil.syncLocalDataEnable(GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "taopai_mtop_cache_android", false));

        // The -1 default, like any negative value, skips the sync; 0 and above are passed on.
        int localDataExpiredDay = NumberUtils.parseInt(GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(),
                Module.GENERAL.getValue(), "taopai_mtop_cache_expired_day_android", ""), -1);
        if (localDataExpiredDay >= 0) {
            DingtalkTaopaiLabGrayUtil.syncLocalDataExpiredDay(localDataExpiredDay);
        }

        Application application3 = context.application;
        // Each of the five DelayedInitHelper runnables is posted with the same 5000 ms delay on
        // MainHandler6 and gets the application from the context.
        MainHandler6.getInstance().postDelayed(new DelayedInitHelper.FirstRunnable(application3), 5000L);
        Application application4 = context.application;
        MainHandler6.getInstance().postDelayed(new DelayedInitHelper.SecondRunnable(application4), 5000L);
        Application application5 = context.application;
        TrafficStatsWhiteMonitor trafficStatsWhiteMonitor =
                (TrafficStatsWhiteMonitor) Doraemon.getArtifact("TRAFFICSTATSWHITE");
        // The traffic monitor artifact may be absent; then none of the seven callbacks are
        // registered and the task carries on.
        if (trafficStatsWhiteMonitor != null) {
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new FirstStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new SecondStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new ThirdStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new FourthStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new FifthStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new SixthStatsWhiteCallback());
            trafficStatsWhiteMonitor.registerStatsWhiteCallback(new SeventhStatsWhiteCallback());
        }
        MainHandler6.getInstance().postDelayed(new DelayedInitHelper.ThirdRunnable(application5), 5000L);
        Application application6 = context.application;
        MainHandler6.getInstance().postDelayed(new DelayedInitHelper.FourthRunnable(application6), 5000L);
        Application application7 = context.application;
        MainHandler6.getInstance().postDelayed(new DelayedInitHelper.FifthRunnable(application7), 5000L);

        DeviceInitTask deviceInitTask = DeviceInitTask.getInstance();
        AppContextHolder3.getInstance().getApplication();
        // Only in the main process: the first loop queries every non-null feature key. Only after
        // that does the second loop save each featureResults entry, with its key's default, to
        // LaunchAbHelper.
        if (Doraemon.isMainProcess()) {
            for (DeviceInitTask.FeatureKey feature : DeviceInitTask.features) {
                if (feature != null) {
                    deviceInitTask.isFeatureOpen(feature.module, feature.key, feature.defaultValue);
                }
            }
            for (Map.Entry<DeviceInitTask.FeatureKey, Boolean> entry : DeviceInitTask.featureResults.entrySet()) {
                if (entry != null) {
                    DeviceInitTask.FeatureKey featureKey = entry.getKey();
                    Boolean bool = entry.getValue();
                    LaunchAbHelper.saveResult(featureKey.module, featureKey.key, bool, featureKey.defaultValue);
                }
            }
        }

        // Runs after the feature results are saved, and outside the main-process check.
        LaunchAbHelper.refreshAllConfigs();

        // The host rewriter switch is synced last, after the A/B refresh.
        syncBooleanPref(application, "key_sp_host_rewriter_enable", false, GaeaConfigInterface.getInstance().getBooleanConfig(
                Module.GENERAL.getValue(), "is_host_rewriter_enable_android", false, true));
    }

    /**
     * Reads the key from the default shared preferences, with a missing key read as defaultVal,
     * and writes newVal with apply only when the two differ. Example: key absent, defaultVal false
     * and newVal true writes true; newVal false writes nothing.
     */
    private static void syncBooleanPref(Application app, String key, boolean defaultVal, boolean newVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        boolean current = prefs.getBoolean(key, defaultVal);
        if (current != newVal) {
            prefs.edit().putBoolean(key, newVal).apply();
        }
    }
}
