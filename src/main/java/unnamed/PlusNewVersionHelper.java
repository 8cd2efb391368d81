/*
 * Tracks whether the new plus-panel version is on, and whether its guide still needs to be shown.
 * The guide flag lives in preferences and defaults to shown until dismissed. The on/off value is
 * read once from remote config and cached; changeEnableStatus overwrites the cache at once and
 * pushes the value to remote config. channelSubscriber turns panel status events into
 * changeEnableStatus calls, and clear resets the cache and unsubscribes it from channel.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

public class PlusNewVersionHelper {

    private static volatile PlusNewVersionHelper instance = null;
    /**
     * Null means not yet read; set by the first isUseNewVersion call or by changeEnableStatus, and
     * reset by clear.
     */
    private Boolean newVersionCache;
    /**
     * Set from outside; clear unsubscribes from it only when it is non-null.
     */
    public IUniqueChannel channel;
    public boolean active;
    private PlusNewVersionHelper() {

    }

    public static PlusNewVersionHelper getInstance() {
        if (instance == null) {
            synchronized (PlusNewVersionHelper.class) {
                if (instance == null) {
                    instance = new PlusNewVersionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean shouldShowNewVersionGuide() {
        // True until dismissNewVersionGuide writes false, so a fresh install shows the guide.
        boolean showNewVersionGuide = PreferenceUtils2.readBoolean("key_home_plus_show_new_version_guide", true);
        return showNewVersionGuide;
    }

    public static void dismissNewVersionGuide() {
        PreferenceUtils2.writeBoolean("key_home_plus_show_new_version_guide", false);
    }

    public final boolean isUseNewVersion() {
        // Remote config is read only once per cache lifetime, with false when unset; later remote
        // changes are seen only after clear.
        if (newVersionCache == null) {
            newVersionCache = GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "general", "dutter_main_plus_panel_config", false);
        }
        AppLogger.log("home_plus", "home_plus", "PlusNewVersionHelper isUseNewVersion: " + newVersionCache);
        return newVersionCache;
    }

    public final void changeEnableStatus(final boolean enabled) {
        // The cache changes before the remote update finishes, and the listener only logs, so a
        // failed update leaves the local value in effect until clear.
        newVersionCache = enabled;
        ConfigUpdateResultListener listener = new ConfigUpdateResultListener() {
            @Override
            public final void onSuccess() {
                AppLogger.log("home_plus", "home_plus", "changeEnableStatuse success: " + enabled);
            }

            @Override
            public final void onFail(String errorCode, String errorDesc) {
                AppLogger.log("home_plus", "home_plus", "changeEnableStatuse error: " + errorCode + " errorMsg:" + errorDesc);
            }
        };
        AppLogger.log("home_plus", "home_plus", "changeEnableStatuse: " + enabled);
        GaeaConfigInterface.getInstance().updateConfig("general", "dutter_main_plus_panel_config", enabled, listener);
    }

    public final void clear() {
        active = false;
        AppLogger.log("home_plus", "home_plus", "PlusNewVersionHelper clear");
        // Resetting the cache makes the next isUseNewVersion read remote config again.
        newVersionCache = null;
        if (channel != null) {
            channel.unsubscribe("dutterPanelStatusChanged", channelSubscriber);
        }
    }

    /**
     * Declared as a field so the same instance is passed to unsubscribe in clear.
     */
    public final IUniSubscriber channelSubscriber = new IUniSubscriber() {
        @Override
        public final void handleEvent(String channel, String eventName, boolean success, String message, JSONObject arg) {
            // Events from other channels, or other events on this channel, are ignored.
            if (!"channel.plusPanel".equals(channel)) {
                return;
            }
            if (!"dutterPanelStatusChanged".equals(eventName)) {
                return;
            }
            if (arg == null) {
                AppLogger.log("home_plus", "home_plus", "changeEnableStatuse from flutter but jsonObject is null");
                return;
            }
            String statueString = arg.getString("enabled");
            AppLogger.log("home_plus", "home_plus", "changeEnableStatuse from flutter: " + statueString);
            // Only the exact string "true" enables; a missing value or any other string, "TRUE"
            // included, disables.
            changeEnableStatus("true".equals(statueString));
        }
    };
}
