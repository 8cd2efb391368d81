/*
 * Reads four boolean switches from the Gaea config under the "doc" group, looking each one up on
 * every call. This class caches nothing.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

public final class DocConfigFlags {
    public static boolean isDisableOpenKeyboard() {
        // This is the only switch that defaults to true when no value is configured.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "doc", "disable_open_keyboard_android", true);
    }

    public static boolean isFixRichTextContainerLayoutV2Enabled() {
        // The three fix switches below default to false, so each fix stays off unless the config
        // turns it on.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "doc", "enable_fix_rich_text_container_layout_v2_android", false);
    }

    public static boolean isFixRichTextLifeCycleEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "doc", "enable_fix_rich_text_life_cycle_android", false);
    }

    public static boolean isDocFixDispatchDataEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "doc", "enable_doc_fix_dispatch_data_android", false);
    }
}
