package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.startup.ab.ISwitch;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The launch's feature switches. The launch reads them before any config is loaded, so it takes
 * the value saved by the previous run (where LaunchAbHelper keeps it); isFeatureOpen reads the
 * current config value and keeps it in featureResults, which the main process saves for the
 * next run.
 */
public final class DeviceInitTask implements ISwitch {
    private static final DeviceInitTask INSTANCE = new DeviceInitTask();

    /** The switches the launch reads. */
    public static final List<FeatureKey> features = Arrays.asList(
            new FeatureKey("general", "key_log_thread_during_launch_android", false),
            new FeatureKey("general", "sync_task_v3_init_android", false),
            new FeatureKey("general", "launch_preload_oa_data_android", false),
            new FeatureKey("general", "kaoqin_init_single_android", false),
            new FeatureKey("general", "crash_bandage_report_size_configuration_android", false),
            new FeatureKey("general", "crash_bandage_traversal_exception_v2_enable_android", false),
            new FeatureKey("general", "crash_bandage_barrier_lost_exception_android", false),
            new FeatureKey("general", "reboot_dd_process_opt_android", false),
            new FeatureKey("general", "launch_xml_preload_enable_v4_android", true),
            new FeatureKey("general", "make_net_work_init_launch_task_android", false),
            new FeatureKey("general", "make_emotion_generate_launch_task_android", true),
            new FeatureKey("general", "tab_large_icon_lazy_load_android", true),
            new FeatureKey("general", "make_lightapp_small_tasks_deprecated_v3_android", false),
            new FeatureKey("general", "fix_tab_app_blank_v4_android", true),
            new FeatureKey("general", "make_bundle_app_use_startup_android", false),
            new FeatureKey("general", "blank_monitor_enable_android", false),
            new FeatureKey("general", "make_mind_nlu_init_launch_task_android", false),
            new FeatureKey("general", "hw_broadcast_anr_fix_android", false));

    public static final Map<FeatureKey, Boolean> featureResults = new ConcurrentHashMap<>();

    public static DeviceInitTask getInstance() {
        return INSTANCE;
    }

    /**
     * The value of a general switch as saved by the previous run, where LaunchAbHelper keeps it
     * ("share_key_" + key in "PreferenceForAppStart"); false before the application is known.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("PreferenceForAppStart", android.content.Context.MODE_PRIVATE)
                .getBoolean("share_key_" + key, defaultValue);
    }

    @Override
    public boolean isFeatureOpen(String groupName, String featureName) {
        return isFeatureOpen(groupName, featureName, false);
    }

    @Override
    public boolean isFeatureOpen(String groupName, String featureName, boolean defaultEnableState) {
        boolean open = GaeaConfigInterface.getInstance().getModuleBoolean(groupName, featureName, defaultEnableState, true);
        featureResults.put(new FeatureKey(groupName, featureName, defaultEnableState), open);
        return open;
    }

    public static final class FeatureKey {
        public final String module;
        public final String key;
        public final boolean defaultValue;

        public FeatureKey(String module, String key, boolean defaultValue) {
            this.module = module;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FeatureKey)) {
                return false;
            }
            FeatureKey other = (FeatureKey) o;
            return module.equals(other.module) && key.equals(other.key);
        }

        @Override
        public int hashCode() {
            return module.hashCode() * 31 + key.hashCode();
        }
    }
}
