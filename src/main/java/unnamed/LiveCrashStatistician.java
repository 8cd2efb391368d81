/*
 * Records in shared preferences which live scenes (anchor, audience, replay) are running, plus
 * context such as background, float-window and activity state. It reports crash-related events
 * with that context to the statistics artifact. Each setXxxLive call toggles one shared app-state
 * listener, reads the scene's previous running flag, stores the new one, and commits state 0 when
 * a running scene is stopped. commitEventState reads the stored context flags back from
 * preferences to build its dimensions. Boolean preference writes run on a worker thread, so a read
 * issued right after a save may still see the earlier value.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class LiveCrashStatistician {
    /**
     * Set once registration succeeds; until then, every commit tries to register again.
     */
    private static boolean registered;
    /**
     * A single listener shared by all three scenes; it is non-null exactly while it is registered
     * with the lifecycle monitor.
     */
    private static APPStateListener backgroundListener;

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[live] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("scene");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("type_live_in_background");
            dimensionSet.addDimension("type_in_float_window");
            dimensionSet.addDimension("type_ui_upgrade");
            // The two extra dimensions exist only if the flag is on when registration runs.
            // Registration happens once, so the flag's value at the first successful registration
            // fixes the registered set.
            if (LiveGrayUtils.crashStatisticsOpt) {
                dimensionSet.addDimension("type_activity");
                dimensionSet.addDimension("type_in_link_mic");
            }
            statistics.register("live", "event_live_crash",
                    dimensionSet, MeasureSet.create());
            registered = true;
        }
    }


    public static void commitEventState(String scene, String state) {
        if (!registered) {
            register();
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("scene", scene);
        dimensionValueSet.setValue("state", state);
        // Reads the flag that the app-state listener keeps in preferences: true becomes background
        // and false becomes foreground.
        String inBackground
                = PreferenceUtils2.getBoolean("type_live_in_background") ? "background" : "foreground";
        dimensionValueSet.setValue("type_live_in_background", inBackground);
        boolean inFloatWindow = PreferenceUtils2.getBoolean("type_in_float_window");
        String inFloatWindowStr = inFloatWindow ? "1" : "0";
        dimensionValueSet
                .setValue("type_in_float_window", inFloatWindowStr);


        // Example: scene_live_audience always gives 1, and scene_live_replay gives 1 only when the
        // upgrade gray switch is on. Any other scene, such as scene_live_anchor, gives 0.
        boolean uiUpgrade = TextUtils.equals(scene, "scene_live_audience")
                || (TextUtils.equals(scene, "scene_live_replay")
                && LiveGrayUtils.isUiUpgradeEnabled());
        dimensionValueSet.setValue("type_ui_upgrade", uiUpgrade ? "1" : "0");

        String inLinkMicStr = null;
        String activityName = null;
        // The flag is checked again at commit time, so these values are set only while it is on;
        // otherwise the log shows them as null.
        if (LiveGrayUtils.crashStatisticsOpt) {
            activityName = PreferenceUtils2.getString("type_activity");
            dimensionValueSet.setValue("type_activity", activityName);
            inLinkMicStr = PreferenceUtils2.getBoolean("type_in_link_mic") ? "1" : "0";
            dimensionValueSet.setValue("type_in_link_mic", inLinkMicStr);
        }
        Statistics statistics = (Statistics)
                Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("statistics = null");
        } else {
            LogHelper.logLive("LiveCrashStatistician commitEventState scene=", scene,
                    ";state = ", state,
                    ";in_background = ", inBackground,
                    "; inFloatWindow = ", inFloatWindowStr,
                    "; activityName = ", activityName,
                    "; inLinkMic = ", inLinkMicStr,
                    "; enableOpt = ", LiveGrayUtils.crashStatisticsOpt);
            statistics.commit("live", "event_live_crash", dimensionValueSet, MeasureValueSet.create());
        }
    }

    public static void setAnchorLive(boolean isLive) {
        setBackgroundMonitoring(isLive);
        // This read happens before the new value is saved, so it holds the flag left by the
        // previous call, which persists in preferences across app runs.
        boolean unstopped =
                PreferenceUtils2.getBoolean("scene_live_anchor");
        saveBooleanPreference("scene_live_anchor", isLive);
        // Only a change from running to stopped commits: false after true sends state 0, while
        // false after false sends nothing.
        if (!isLive && unstopped) {
            commitEventState("scene_live_anchor", "0");
        }
    }

    public static void setAudienceLive(boolean isLive) {
        // Same read-then-save order as setAnchorLive, keyed by the audience scene.
        setBackgroundMonitoring(isLive);
        boolean unstopped =
                PreferenceUtils2
                        .getBoolean("scene_live_audience");
        saveBooleanPreference("scene_live_audience", isLive);
        if (!isLive && unstopped) {
            commitEventState("scene_live_audience", "0");
        }
    }

    public static void setReplayLive(boolean isLive) {
        // Same read-then-save order as setAnchorLive, keyed by the replay scene.
        setBackgroundMonitoring(isLive);
        boolean unstopped
                = PreferenceUtils2.getBoolean("scene_live_replay");
        saveBooleanPreference("scene_live_replay", isLive);
        if (!isLive && unstopped) {
            commitEventState("scene_live_replay", "0");
        }
    }

    /**
     * Any scene that stops removes the shared listener, even if another scene is still marked as
     * running.
     */
    private static void setBackgroundMonitoring(boolean isLive) {
        if (isLive) {
            startBackgroundListener();
        } else {
            stopBackgroundListener();
        }
    }

    private static void startBackgroundListener() {
        // This runs before the null check, so every start resets the flag to foreground even when
        // the listener is already registered.
        saveBooleanPreference("type_live_in_background", false);

        if (backgroundListener != null) {
            return;
        }
        backgroundListener = new APPStateListener() {
            @Override
            public void onEnterForeground() {
                saveBooleanPreference("type_live_in_background", false);
            }

            @Override
            public void onEnterBackground() {
                saveBooleanPreference("type_live_in_background", true);
            }
        };
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerAppStateListener(backgroundListener);
    }

    private static void stopBackgroundListener() {
        if (backgroundListener == null) {
            return;
        }
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.unregisterAppStateListener(backgroundListener);
        backgroundListener = null;
    }

    /**
     * Returns at once; the write happens later on a pooled thread named live_crash_statistician.
     */
    public static void saveBooleanPreference(final String key, final boolean value) {
        com.alibaba.doraemon.threadpool.Thread thread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.start("live_crash_statistician", new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit =
                        PreferenceUtils2.getPreferences(PreferenceUtils2.DEFAULT_NAME).edit();
                edit.putBoolean(key, value);
                edit.commit();
            }
        });
    }

    /**
     * Also writes asynchronously, but through a different thread helper and preferences accessor,
     * and logs when commit reports failure.
     */
    public static void saveStringPreference(final String key, final String value) {
        ActivityUtils2.getThread("LiveCrashStatistician").start(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor edit =
                        PreferenceUtils.getPreferences(
                                AppContextHolder3.getInstance().getContext()).edit();
                edit.putString(key, value);
                boolean r = edit.commit();
                if (!r) {
                    LogHelper.logLive("LiveCrashStatistician", "failed to write value");
                }
            }
        });
    }
}
