/*
 * Persists SDK configuration strings and one timestamp in a single private SharedPreferences file.
 * Most accessors take the context from PCFactoryProxy, while the history-time pair takes it as an
 * argument; either way the preferences object is created once and reused. Static config and its
 * version are stored per bizType under suffixed keys. Reads return empty text or 0 when
 * preferences are unavailable, and writes then log an error and drop the value.
 */
package owt.base;

import android.content.Context;
import android.content.SharedPreferences;

import owt.base.utils.LogUtils;

/**
 *
 * 保存mcs相关的配置信息
 *
 */
public class McsConfigUtils {

    private static final String TAG = "McsConfigUtils";
    /**
     * Every key below lives in this one preferences file.
     */
    private static final String CONFIG_FILE_NAME = "mcs_config";
    private static final String KEY_MCS_CONFIG = "k_mcs_config";
    private static final String KEY_MCS_STATIC_CONFIG = "k_mcs_static_config";
    private static final String KEY_MCS_STATIC_CONFIG_VERSION = "k_mcs_static_config_version";
    private static final String KEY_MCS_PREFER_AUDIO_RECORD_OPTION = "k_mcs_prefer_audio_record_option";
    private static final String KEY_MCS_HISTORY_TIME = "k_mcs_history_time";

    private static SharedPreferences mSharedPreferences;

    /**
     * Creates the preferences on the first call with a non-null context, preferring the
     * application context so no shorter-lived context is held. Later calls return the cached
     * instance and ignore their argument. Returns null only while nothing has been cached and the
     * context is null.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (mSharedPreferences == null && context != null) {
            Context appContext = null != context.getApplicationContext() ? context.getApplicationContext() : context;
            mSharedPreferences = appContext.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void saveConfig(String config) {
        LogUtils.i(TAG, "saveConfig: " + config);

        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "saveConfig failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_MCS_CONFIG, config);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new config.
        editor.apply();
    }

    public static String readConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "readConfig failed: sp null");
            return "";
        }

        // Empty text is returned both when no config was saved and when preferences are
        // unavailable.
        String config = sharedPreferences.getString(KEY_MCS_CONFIG, "");
        LogUtils.i(TAG, "readConfig: " + config);
        return config;
    }

    /**
     * For example, key k_mcs_static_config with bizType live gives k_mcs_static_config_live, and a
     * null bizType yields the suffix _null.
     */
    private static String getKeyWithBizType(String key, String bizType) {
        return key + "_" + bizType;
    }
    public static void saveStaticConfigAndVersion(String config, String version, String bizType) {
        // A null config or version skips the write without any log, leaving any earlier pair
        // intact.
        if (config != null && version != null) {
            LogUtils.i(TAG, "saveStaticConfig version: " + version);
            SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
            if (null == sharedPreferences) {
                LogUtils.e(TAG, "saveStaticConfig failed: sp null");
                return;
            }

            // Both values go through one editor, so config and version are applied together and
            // stay matched for the bizType.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG, bizType), config);
            editor.putString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG_VERSION, bizType), version);
            editor.apply();
        }
    }

    public static String readStaticConfig(String bizType) {
        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "readStaticConfig failed: sp null");
            return "";
        }

        String config = sharedPreferences.getString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG, bizType), "");
        LogUtils.i(TAG, "readStaticConfig: " + config);
        return config;
    }

    public static String readStaticConfigVersion(String bizType) {
        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "readStaticConfigVersion failed: sp null");
            return "";
        }

        String version = sharedPreferences.getString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG_VERSION, bizType), "");
        LogUtils.i(TAG, "readStaticConfigVersion: " + version);
        return version;
    }

    /**
     * An empty option string is stored as given, and readPreferAudioRecordOption cannot tell it
     * apart from no saved value.
     */
    public static void savePreferAudioRecordOption(String preferAudioRecord) {
        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "savePreferAudioRecordOption failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_MCS_PREFER_AUDIO_RECORD_OPTION, preferAudioRecord);
        editor.apply();
    }

    public static String readPreferAudioRecordOption() {
        SharedPreferences sharedPreferences = getSharedPreferences(PCFactoryProxy.getContext());
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "readPreferAudioRecordOption failed: sp null");
            return "";
        }
        String preferAudioRecord = sharedPreferences.getString(KEY_MCS_PREFER_AUDIO_RECORD_OPTION, "");
        LogUtils.i(TAG, "KEY_MCS_PREFER_AUDIO_RECORD_OPTION: " + preferAudioRecord);
        return preferAudioRecord;
    }

    public static void saveMcsHistoryTime(Context context, long historyTime) {
        // The context argument matters only if preferences were not yet created; otherwise the
        // cached instance is used.
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "saveMcsHistoryTime failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_MCS_HISTORY_TIME, historyTime);
        editor.apply();
    }

    public static long readMcsHistoryTime(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (null == sharedPreferences) {
            LogUtils.e(TAG, "readMcsHistoryTime failed: sp null");
            return 0;
        }
        // A result of 0 means either nothing was saved or preferences are unavailable.
        long historyTime = sharedPreferences.getLong(KEY_MCS_HISTORY_TIME, 0);
        LogUtils.i(TAG, "KEY_MCS_LAUNCH_PROCESS_TIME: " + historyTime);
        return historyTime;
    }
}
