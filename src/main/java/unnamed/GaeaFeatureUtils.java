package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;

public final class GaeaFeatureUtils {
    public static boolean isMultiLinkMicPushEnabled;

    static {
        // Read once when the class loads, so the value stays fixed for the lifetime of the
        // process.
        String key = "enable_multi_link_mic_push_handler_android";
        boolean enabled = false;
        if (TextUtils.isEmpty(key)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("isGaeGrayFeatureOpenConstant null key");
            }
        } else {
            enabled = GaeaConfigInterface.getInstance().getModuleBoolean("live", key, false, true);
        }
        isMultiLinkMicPushEnabled = enabled;
    }

    /**
     * An empty key throws in debug mode and returns false otherwise. The key is looked up under
     * "live", passing false where isGaeFeatureEnabledByDefault passes true.
     */
    public static boolean isGaeFeatureOpen(String key) {
        if (TextUtils.isEmpty(key)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("isGaeGrayFeatureOpen null key");
            }
            return false;
        }
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "live", key, false);
    }

    /**
     * An empty key throws in debug mode and returns true otherwise. The key is looked up under
     * "live" with true as the last argument.
     */
    public static boolean isGaeFeatureEnabledByDefault(String key) {
        if (TextUtils.isEmpty(key)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("isGaeGrayFeatureOpen null key");
            }
            return true;
        }
        return GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(), "live", key, true);
    }

    public static boolean isTopBarrageEnabled() {
        return isGaeFeatureEnabledByDefault("enable_interaction_control_top_barrage_v2_android");
    }

    public static boolean isDeleteBarrageEnabled() {
        return isGaeFeatureEnabledByDefault("enable_interaction_control_delete_barrage_android");
    }

    public static boolean isLoadingViewOomFixEnabled() {
        return isGaeFeatureOpen("fix_loading_view_oom_android");
    }

    public static boolean isKeyboardBlockFixEnabled() {
        return isGaeFeatureOpen("enable_bug_fix_keyboard_block_input_android");
    }

    public static boolean isLiveRoomOpenEnabled() {
        return isGaeFeatureOpen("enable_live_room_open_android");
    }

    /** The anchor's extension is one of the live room's open extensions. */
    public static boolean isAnchorExtensionEnabled() {
        return isLiveRoomOpenEnabled();
    }
}
