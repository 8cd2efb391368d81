/*
 * Keeps the SIM operator cache in step with the device. updateCache registers a receiver for SIM
 * state changes at most once per process, and that receiver clears the cache whenever the state is
 * not ready. On a launch of type 1, updateCache also reads both operator values from the system
 * and stores them in preferences. The getters delegate to TelephonyApiCache, which prefers those
 * stored values.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.alibaba.android.rimet.launch.LaunchMonitor;

public class TelephonyCacheManager {

    public static TelephonyCacheManager getInstance() {
        if (instance == null) {
            synchronized (TelephonyCacheManager.class) {
                if (instance == null) {
                    instance = new TelephonyCacheManager();
                }
            }
        }
        return instance;
    }

    private TelephonyCacheManager() {
    }

    public static void updateCache() {
        final SimStateMonitor simStateMonitor = SimStateMonitor.getInstance();
        // The receiver is kept on the SimStateMonitor singleton, so a null field means none has
        // been created yet. The field is set before registration, so a failed registration is not
        // retried on later calls.
        if (simStateMonitor.simStateReceiver == null) {
            simStateMonitor.simStateReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                        TelephonyManager simTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        int simState = simTelephonyManager.getSimState();
                        AppLogger.log("telephony", null, StringUtils2.concatObjects(new Object[]{"[TelephonyMonitor] sim state changed=", Integer.valueOf(simState)}));
                        // Any state other than SIM_STATE_READY, such as absent or locked, drops
                        // both cached values so stale operator data is not served.
                        if (simState != TelephonyManager.SIM_STATE_READY) {
                            TelephonyApiCache.getInstance();
                            TelephonyApiCache.clearCache();
                        }
                    }
                }
            };
            Context context = AppContextHolder3.getInstance().getApplication();
            IntentFilter intentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
            try {
                context.registerReceiver(simStateMonitor.simStateReceiver, intentFilter);
            } catch (Throwable t) {
                AppLogger.log("telephony", null, "[TelephonyMonitor] registerReceiver failed");
            }
        }
        // refresh the cached values from the system for launch type 1
        if (LaunchMonitor.getInstance().launchType == 1) {
            TelephonyApiCache.getInstance();
            Application context = AppContextHolder3.getInstance().getApplication();
            String simOperator = TelephonyApiCache.getSimOperatorFromSystem();
            String simOperatorName = TelephonyApiCache.getSimOperatorNameFromSystem();
            // Both keys are written in one editor and applied asynchronously. A null system value
            // removes its key, so readers fall back to the system.
            PreferenceUtils.getPreferences(context)
                    .edit()
                    .putString("pref_sp_sim_operator", simOperator)
                    .putString("pref_sp_sim_operator_name", simOperatorName)
                    .apply();
            AppLogger.log("telephony", null, "[TelephonyApiCache] updateCache");
        }
    }

    /**
     * Delegates to TelephonyApiCache, so the stored value is used only while the remote switch is
     * on.
     */
    public static String getCachedSimOperator() {
        TelephonyApiCache.getInstance();
        return TelephonyApiCache.getSimOperator();
    }

    /**
     * Same delegation as getCachedSimOperator, for the operator name.
     */
    public static String getCachedSimOperatorName() {
        TelephonyApiCache.getInstance();
        return TelephonyApiCache.getSimOperatorName();
    }

    private static volatile TelephonyCacheManager instance = null;
}
