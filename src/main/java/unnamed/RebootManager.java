/*
 * Picks one of two reboot mechanisms at class load and routes every call to it. On the dd path,
 * init stores the app context and registers interceptors in the shared DdRebootState, and
 * updateRebootWhenLogout sets the flag. triggerReboot starts the reboot service and records
 * elapsedRealtime, and reportRebootCost turns that timestamp into a cost event and clears it. The
 * other path hands each call to RebootReceiver or RebootService. On the dd path, init must run
 * first, because triggerReboot and reportRebootCost both need the stored context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.service.DDProcessRebootReceiver;
import com.alibaba.android.dingtalkbase.service.DDProcessRebootService;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.biz.home.service.RebootReceiver;
import com.alibaba.android.rimet.biz.home.service.RebootService;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;

public final class RebootManager {

    /**
     * Read once when the class loads, so a change to the switch only takes effect in a new
     * process.
     */
    private static boolean useDdRebootPath;

    static {
        useDdRebootPath = LaunchSwitches.isDdRebootEnabled();
    }

    public static void init(Application application, String processName) {
        if (application == null) {
            return;
        }
        if (useDdRebootPath) {
            DdRebootState state = DdRebootState.getInstance();
            if (application != null) {
                state.appContext = application.getApplicationContext();
                // The default interceptor is created once and added only when the process name
                // matches. The live/conference interceptor below is added on every dd-path init,
                // whatever the process.
                if (state.matchesProcess(processName)) {
                    if (state.defaultInterceptor == null) {
                        state.defaultInterceptor =
                                new DDProcessRebootReceiver.MainRebootDefaultInterrupter(state.appContext);
                    }
                    state.addInterceptor(state.defaultInterceptor, "default");
                }
            }
            DdRebootState.getInstance()
                    .addInterceptor(s -> {
                        return isLiveOrConfActive(s);
                    }, "dd_live_or_conference");
        } else {
            RebootReceiver.register(application, processName);
        }
    }

    /**
     * Returns true only for the process named MAIN, case-insensitive. That requires streaming or
     * watching a live, or a conference session in the Running state. Other processes always get
     * false.
     */
    private static boolean isLiveOrConfActive(String processName) {
        if ("MAIN".equalsIgnoreCase(processName)) {
            boolean liveActive = LiveInterface.getInstance().isLiveStreaming() || LiveInterface.getInstance().isWatchingLive();
            IConfSession session = ConfEngine.Holder.getInstance().getCurrentSession();
            boolean confRunning = session != null && session.getState() == IConfSession.ConfState.Running;
            return liveActive || confRunning;
        }
        return false;
    }

    public static void reportRebootCost(Application application) {
        if (application == null) {
            return;
        }
        if (useDdRebootPath) {
            DdRebootState state = DdRebootState.getInstance();
            if (state.appContext != null) {
                SharedPreferences preferences = PreferenceUtils2.getPreferences("com_alibaba_android_rimet_reboot");
                Context context = state.appContext;
                long cost = -1;
                if (context != null) {
                    // A missing timestamp reads as -1, which leaves cost at -1 and skips
                    // reporting.
                    long rebootTime = (preferences == null ? PreferenceUtils2.getPreferences("com_alibaba_android_rimet_reboot") : preferences)
                            .getLong("com.alibaba.android.rimet.ext.time", -1);
                    // Missing or non-positive stored times are skipped. A non-positive cost is
                    // also skipped. That happens if the device rebooted, because elapsedRealtime
                    // restarts then, and in that case the key is removed.
                    if (rebootTime > 0) {
                        cost = SystemClock.elapsedRealtime() - rebootTime;
                        if (cost <= 0) {
                            (preferences == null ? PreferenceUtils2.getPreferences("com_alibaba_android_rimet_reboot") : preferences)
                                    .edit().remove("com.alibaba.android.rimet.ext.time").apply();
                        }
                    }
                }
                // Example: a stored time of 120000 and now 123500 give a cost of 3500, reported as
                // "3500". The key is then removed so the same reboot is not reported again.
                if (cost > 0) {
                    RebootLogger.log(StringUtils2.concat("Compelte reboot, cost = ", Long.valueOf(cost)));
                    HashMap hashMap = new HashMap();
                    hashMap.put("cost", String.valueOf(cost));
                    DoraemonUT.customEvent("RimetDDContext", "launch_reboot_launch", hashMap);
                    if (state.appContext == null) {
                        return;
                    }
                    (preferences == null ? PreferenceUtils2.getPreferences("com_alibaba_android_rimet_reboot") : preferences)
                            .edit().remove("com.alibaba.android.rimet.ext.time").apply();
                }
            }
            return;
        }
        // The legacy path does its own cost reporting.
        RebootService.statisticReboot(application);
    }

    /**
     * Reads the gray switch on each call and writes it to the active path's flag, so
     * isRebootWhenLogout returns the value from the last update.
     */
    public static void updateRebootWhenLogout() {
        boolean isRebootWhenLogout = LauncherGrayUtil.isRebootWhenLogout();
        if (useDdRebootPath) {
            DdRebootState.getInstance().rebootWhenLogout = isRebootWhenLogout;
        } else {
            RebootService.rebootPending = isRebootWhenLogout;
        }
        AppLogger.log("dingtalkbase", "",
                StringUtils2.concat("updateRebootWhenLogout:mIsRebootWhenLogout=", Boolean.valueOf(isRebootWhenLogout)));
    }

    public static boolean isRebootWhenLogout() {
        if (useDdRebootPath) {
            return DdRebootState.getInstance().rebootWhenLogout;
        }
        return RebootService.rebootPending;
    }

    /**
     * The dd path does nothing unless the logout flag is set and init has stored a context. The
     * service is started before the timestamp is written for reportRebootCost. If starting it
     * throws, the error is logged and no timestamp is stored.
     */
    public static void triggerReboot(Context context) {
        if (useDdRebootPath) {
            DdRebootState state = DdRebootState.getInstance();
            if (state.rebootWhenLogout && state.appContext != null) {
                try {
                    Intent intent = new Intent(state.appContext, DDProcessRebootService.class);
                    intent.setAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
                    state.appContext.startService(intent);
                    DoraemonUT.customEvent("RimetDDContext", "launch_reboot_exit", null);
                    if (state.appContext != null) {
                        PreferenceUtils2.getPreferences("com_alibaba_android_rimet_reboot").edit()
                                .putLong("com.alibaba.android.rimet.ext.time", SystemClock.elapsedRealtime())
                                .apply();
                    }
                    RebootLogger.log("try reboot");
                } catch (Exception e) {
                    RebootLogger.log("Start reboot service exp: ", e);
                }
            }
        } else {
            RebootService.triggerReboot(context);
        }
    }
}
