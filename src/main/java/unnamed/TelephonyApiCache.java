/*
 * Serves the SIM operator code and operator name, preferring values stored in shared preferences
 * over querying TelephonyManager. A remote switch, on by default, enables the cache; when it is
 * off, each read goes straight to the system. An empty stored value also falls back to the system,
 * and the system answer is not written back by these getters; TelephonyCacheManager writes the
 * values, and clearCache removes both keys. All the methods are static, so getInstance only
 * creates the singleton.
 */
package unnamed;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

class TelephonyApiCache {

    public static TelephonyApiCache getInstance() {
        if (instance == null) {
            synchronized (TelephonyApiCache.class) {
                if (instance == null) {
                    instance = new TelephonyApiCache();
                }
            }
        }
        return instance;
    }

    private TelephonyApiCache() {
    }

    private static boolean isApiCacheEnabled() {
        return GaeaConfigInterface.getInstance().getModuleBoolean("general", "telephony_api_cache_android", true, true);
    }

    /**
     * An empty or missing stored value falls back to the system read, so the result can still be
     * null.
     */
    public static String getSimOperator() {
        if (!isApiCacheEnabled()) {
            return getSimOperatorFromSystem();
        }

        String simOperator = PreferenceUtils.getString(AppContextHolder3.getInstance().getApplication(), "pref_sp_sim_operator");
        if (TextUtils.isEmpty(simOperator)) {
            simOperator = getSimOperatorFromSystem();
        }
        AppLogger.log("telephony", null, StringUtils2.concat(new String[]{"[TelephonyApiCache] getSimOperator=", simOperator}));
        return simOperator;
    }

    /**
     * Same lookup as getSimOperator, but using the operator-name key.
     */
    public static String getSimOperatorName() {
        if (!isApiCacheEnabled()) {
            return getSimOperatorNameFromSystem();
        }

        String simOperatorName = PreferenceUtils.getString(AppContextHolder3.getInstance().getApplication(), "pref_sp_sim_operator_name");
        if (TextUtils.isEmpty(simOperatorName)) {
            simOperatorName = getSimOperatorNameFromSystem();
        }
        AppLogger.log("telephony", null, StringUtils2.concat(new String[]{"[TelephonyApiCache] getSimOperatorName=", simOperatorName}));
        return simOperatorName;
    }

    /**
     * TelephonyCacheManager's receiver calls this when the SIM is no longer ready, so the next
     * reads fall back to the system until updateCache stores fresh values.
     */
    public static void clearCache() {
        PreferenceUtils.remove(AppContextHolder3.getInstance().getApplication(), "pref_sp_sim_operator");
        PreferenceUtils.remove(AppContextHolder3.getInstance().getApplication(), "pref_sp_sim_operator_name");
        AppLogger.log("telephony", null, "[TelephonyApiCache] clearCache");
    }

    /**
     * Returns null when the "phone" system service is unavailable. The value is logged in either
     * case.
     */
    static String getSimOperatorFromSystem() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder3.getInstance().getApplication().getSystemService("phone");
        String simOperator = null;
        if (telephonyManager != null) {
            simOperator = telephonyManager.getSimOperator();
        }
        AppLogger.log("telephony", null, StringUtils2.concat(new String[]{"[TelephonyApiCache] getSimOperatorFromSystem=", simOperator}));
        return simOperator;
    }

    static String getSimOperatorNameFromSystem() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder3.getInstance().getApplication().getSystemService("phone");
        String simOperatorName = null;
        if (telephonyManager != null) {
            simOperatorName = telephonyManager.getSimOperatorName();
        }
        AppLogger.log("telephony", null, StringUtils2.concat(new String[]{"[TelephonyApiCache] getSimOperatorNameFromSystem=", simOperatorName}));
        return simOperatorName;
    }

    private static volatile TelephonyApiCache instance = null;
}
