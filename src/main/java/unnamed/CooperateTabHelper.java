/*
 * Reports one cooperate-tab exposure once the tab has been shown and the app has entered the
 * foreground, in either order. register adds a foreground listener and unregister removes it; both
 * paths share the static flags, which reportExposure clears so every later exposure needs both
 * signals again. fillTabExtras builds the badge count and sub-app id sent with the event.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.home.UnReadBadgeObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.HashMap;
import java.util.Map;

public final class CooperateTabHelper {
    private static APPStateListener stateListener = null;
    private static boolean inForeground = false;
    private static boolean shouldExpose = false;
    private static String subAppId = null;
    private static UnReadBadgeObject unreadBadge = null;
    private static boolean useBadgeCache = false;

    public static void register() {
        // The null check keeps repeated register calls from adding a second listener.
        if (stateListener == null) {
            stateListener = new APPStateListener() {
                @Override
                public final void onEnterForeground() {
                    inForeground = true;
                    if (shouldExpose) {
                        reportExposure();
                    }
                }

                @Override
                public final void onEnterBackground() {
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(stateListener);
        }
        // Refreshed on every register call, even when the listener already exists.
        useBadgeCache = MainModuleInterface.getInstance().isBadgeCacheEnabled();
    }

    public static void unregister() {
        if (stateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(stateListener);
            stateListener = null;
        }
        // Flags are cleared even when nothing was registered, so a later show waits for a new
        // foreground event.
        resetFlags();
    }

    /** Exposure is reported once both the tab is shown and the app is in the foreground. */
    public static void onCooperateTabShown() {
        shouldExpose = true;
        if (inForeground) {
            reportExposure();
        }
    }

    private static void resetFlags() {
        inForeground = false;
        shouldExpose = false;
    }

    private static void reportExposure() {
        resetFlags();
        String spaceCode = "tab_container_cooperate";
        Map<String, String> extras = new HashMap<>();
        fillTabExtras(spaceCode, extras);
        TrackerManager.getInstance().exposureManual("Page_NavigationBar", "cooperate_tab_exposure", extras);
    }

    public static void setSubAppId(String id) {
        subAppId = id;
    }

    public static void setUnreadBadge(UnReadBadgeObject badge) {
        unreadBadge = badge;
    }

    public static void fillTabExtras(String spaceCode, Map<String, String> extras) {
        // Any other space code leaves extras unchanged; TextUtils.equals also accepts null.
        if (TextUtils.equals("tab_container_cooperate", spaceCode)) {
            // With the cache off, or on but no badge set yet, the count comes from BadgeManager
            // for the cooperate container; only cache on with a badge set uses that badge, e.g.
            // badgeNumber 3 puts "3".
            if (!useBadgeCache) {
                extras.put("cooperate_notification_count", String.valueOf(BadgeManager.getInstance().getBadge(ContainerUtils.getContainer("cooperate_container")).badgeNumber));
            } else if (unreadBadge != null) {
                extras.put("cooperate_notification_count", String.valueOf(unreadBadge.badgeNumber));
            } else {
                extras.put("cooperate_notification_count", String.valueOf(BadgeManager.getInstance().getBadge(ContainerUtils.getContainer("cooperate_container")).badgeNumber));
            }
            // The sub-app id key is left out while no id is set.
            if (subAppId != null) {
                extras.put("cooperate_subappid", subAppId);
            }
        }
    }
}
