/*
 * Holds process-wide client settings behind a replaceable static instance and resolves feature
 * flags named by GrayKey. A lookup first checks mCachedField, which setProperty fills directly. On
 * a miss it asks the GrayConfigProvider, if one is set, and caches the answer only for keys marked
 * useCache; otherwise it returns the key's default. OWT.initialise reads this instance, so
 * replacing it through set or attaching a provider has to happen before that call to affect
 * startup.
 */
package owt.base;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.log.OwtLog;
import owt.base.utils.GrayField;

public class OwtClientConfig implements Serializable {

    private static final String TAG = "OwtClientConfig";

    private static OwtClientConfig sConfig = new OwtClientConfig();

    /**
     * Transient, so a deserialised copy has no provider and answers only from the cache or the key
     * defaults.
     */
    private transient GrayConfigProvider mGrayConfigProvider;

    public String noiseCancellationModelFilePath = "";

    /**
     * Compared against Build.getMODEL() in OWT.initialise.
     */
    public String[] openslesBlacklist = {"vivo Y75A", "vivo Y75", "vivo Y69A", "Redmi K30"};

    public String audioDeviceDefaultConfig;

    public boolean preferFallbackHardwareDecoder;

    public static OwtClientConfig get() {
        return sConfig;
    }

    /**
     * A null argument is ignored, so get never returns null.
     */
    public static void set(OwtClientConfig sConfig) {
        if (sConfig != null) {
            OwtClientConfig.sConfig = sConfig;
        }
    }

    /**
     * Each key carries either a boolean default read by getProperty or a string default read by
     * getPropertyString; the unused one is false or the empty string.
     */
    public enum GrayKey {

        FIX_HARDWARE_AEC("fix_hardware_aec", GrayField.Platform.Gaea, false, true),
        FIX_AUDIO_MANAGER_VOLUME("fix_audio_manager_volume", GrayField.Platform.Gaea, false, false),
        MULTI_PROCESS_REFACTOR_CODE("multi_process_enabled_trunk", GrayField.Platform.Gaea, false, true),
        FIX_MULTI_PROCESS_CREATE_TIMEOUT("fix_multi_process_create_timeout", GrayField.Platform.Gaea, false, true),
        MULTI_PROCESS_START_TIMEOUT("multi_process_start_timeout", GrayField.Platform.Gaea, "2000", false),
        MULTI_PROCESS_MIN_OS("multi_process_min_os", GrayField.Platform.Gaea, "0", false),
        COMPAT_BITRATE_ADJUSTER("compat_bitrate_adjuster_gaea", GrayField.Platform.Gaea, true, true),
        IS_MEDIA_CONTROL_OPT("is_camera_control_opt", GrayField.Platform.Gaea, true, true),
        IS_FIX_AUDIO_TRACK_RELEASE_CRASH("is_fix_audiotrack_release_crash", GrayField.Platform.Gaea, false, true),
        SUPPORT_CONF_TLS_V12("mcs_support_conf_tls_v12_android", GrayField.Platform.Gaea, false, true),
        FIX_LOGCAT("is_fix_logcat", GrayField.Platform.Gaea, false, true),
        IS_FIX_AUDIO_TRACK_STOP_BLOCKING("is_fix_audiotrack_stop_blocking", GrayField.Platform.Gaea, false, true),
        IS_FIX_SURFACE_TEXTURE_HELPER_DISPOSE_ANR("is_fix_surface_texture_helper_dispose_anr", GrayField.Platform.Gaea, false, true),
        FALLBACK_FRAME_RATE_BITRATE_ADJUSTER("fallback_frame_rate_bitrate_adjuster", GrayField.Platform.Gaea, false, true);

        public String key;
        public GrayField.Platform platform;
        public boolean defaultValue;
        public String defaultValueString;
        /**
         * When false, provider answers are not stored, so each lookup asks the provider again
         * unless setProperty put a value in first.
         */
        public boolean useCache;

        GrayKey(String key, GrayField.Platform platform, boolean defaultValue, boolean useCache) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
            this.useCache = useCache;
        }

        GrayKey(String key, GrayField.Platform platform, String defaultValue, boolean useCache) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = false;
            this.defaultValueString = defaultValue;
            this.useCache = useCache;
        }

    }

    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        this.mGrayConfigProvider = grayConfigProvider;
    }

    protected Map<String, Object> mCachedField = new ConcurrentHashMap<>();

    public Map<String, Object> getCachedField() {
        return mCachedField;
    }

    public void setProperty(GrayKey key, boolean v) {
        mCachedField.put(key.key, v);
    }

    public void setProperty(GrayKey key, String v) {
        mCachedField.put(key.key, v);
    }

    public boolean getProperty(GrayKey key) {
        Object fv = mCachedField.get(key.key);
        // The cache entry only counts if it is a Boolean; a String stored under the same key is
        // ignored, and is overwritten when useCache is true. Example: COMPAT_BITRATE_ADJUSTER with
        // no provider and no entry returns its default, true.
        if (fv instanceof Boolean) {
            return (boolean) fv;
        }

        if (mGrayConfigProvider != null) {
            final boolean property = mGrayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
            if (key.useCache) {
                mCachedField.put(key.key, property);
                OwtLog.i(TAG, key.key + " : " + property);
            }
            return property;
        }

        return key.defaultValue;
    }

    /**
     * Mirrors getProperty for string keys. For example, MULTI_PROCESS_START_TIMEOUT has useCache
     * false, so with a provider set each call re-queries it, and with none it returns "2000".
     */
    public String getPropertyString(GrayKey key) {
        Object fv = mCachedField.get(key.key);
        if (fv instanceof String) {
            return (String) fv;
        }

        if (mGrayConfigProvider != null) {
            final String property = mGrayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
            if (key.useCache) {
                mCachedField.put(key.key, property);
                OwtLog.i(TAG, key.key + " : " + property);
            }
            return property;
        }

        return key.defaultValueString;
    }
}
