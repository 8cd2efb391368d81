package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The light-app runtime's feature switches; on unless the config turns them off.
 */
public final class DingFeatureSwitch {

    /** Whether a plug-in or floating window lets go of its listeners when it is destroyed. */
    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "release_on_destroy_android", true);
    }

    /** Whether a closing screen skips its exit animation in the background and plays it on the UI thread. */
    public static boolean isFinishOptimizeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "finish_optimize_android", true);
    }

    /** Whether a minimized immersive page keeps running (it is then not paused and resumed with its bar). */
    public static boolean isImmerseEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_android", true);
    }

    /** Whether a mini app opens natively in the immersive container (else its link opens in a web page). */
    public static boolean isImmerseMiniAppEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_mini_app_android", true);
    }

    /** Whether a web page in the immersive container gets its nav bar delegate. */
    public static boolean isImmerseWebViewEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_web_view_android", true);
    }

    /** Whether an applink ("https://applink...") to a mini app opens natively in the immersive container. */
    public static boolean isAppLinkEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_app_link_android", true);
    }

    /** Whether back on a page that did not leave shows the close button for good. */
    public static boolean isImmerseForceCloseEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_force_close_android", true);
    }

    /** Whether the immersive container is a bottom sheet (full screen and original size) instead of min/max. */
    public static boolean isBottomSheetStyle() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_bottom_sheet_android", true);
    }

    /** Whether a backgrounded mini app's delayed close holds its screen only weakly. */
    public static boolean isKeepAliveWeakReferenceEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "keep_alive_weak_reference_android", true);
    }

    /** Whether background mini apps are closed when the system runs low on memory. */
    public static boolean isLowMemoryFinishEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "low_memory_finish_android", true);
    }

    /** Whether the floating window's controller drops its references when its service stops. */
    public static boolean isFloatOptEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "float_opt_android", true);
    }

    /** Whether offline-resource events are reported to the page for debugging (off unless configured). */
    public static boolean isDebugReportOn() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "h5_offline_debug_report_android", false);
    }

    /** Whether a page may ask for the offline-resource events (biz.resource.reportDebugMessage). */
    public static boolean isReportDebugMessageOpen() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "report_debug_message_android", false);
    }

    /** Whether a page opened with its debug console gets the console script. */
    public static boolean isDebugConsoleEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "debug_console_android", false);
    }

    /** Whether a mini app's request for the shop member session asks the person to confirm (no config names a switch: on). */
    public static boolean isTbLoginConfirmEnabled() {
        return true;
    }
}
