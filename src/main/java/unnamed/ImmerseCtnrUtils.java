/*
 * Static helpers for launching content in an immersive container. They decide whether a launch URL
 * opens natively as a mini app or in a webview, and pull the mini app id from the URL. They also
 * build the mini app launch bundle, and report launch results to runtime statistics when the
 * monitor toggle is on. Every log line goes through logMessage with one shared tag.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.fragment.ImmerseCtnrInstance;
import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

public final class ImmerseCtnrUtils {
    /**
     * Launch status codes grouped by tens: the 1x values mark start, ready and failure, and 21
     * marks close; they are public and non-final.
     */
    public static int CODE_LAUNCH_START = 11;
    public static int CODE_LAUNCH_READY = 12;
    public static int CODE_LAUNCH_FAILED = 13;
    public static int CODE_LAUNCH_CLOSE = 21;
    private static String logTag = "ImmerseCtnr";

    /**
     * 获取启动类型
     */
    public static ImmerseCtnrInstance.LaunchType getLaunchType(String launchUrl) {
        // With an empty URL or the immerse switch off, only the open_mini_app deep-link prefix
        // yields MINIAPP. With the switch on, only an applink open_mini_app URL does, and only if
        // the applink switch is also on. Example: immerse on, applink off, deep-link URL gives
        // WEBVIEW.
        if (TextUtils.isEmpty(launchUrl) || !DingFeatureSwitch.isImmerseEnabled()) {
            // 开关关闭时，只允许小程序走原生启动
            if (!TextUtils.isEmpty(launchUrl)
                && launchUrl.startsWith(
                "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=")) {
                return ImmerseCtnrInstance.LaunchType.MINIAPP;
            }
        } else if (DingFeatureSwitch.isAppLinkEnabled()
                   && launchUrl.startsWith("https://applink.dingtalk.com/action/open_mini_app")) {
            // 允许applink的小程序原生启动
            return ImmerseCtnrInstance.LaunchType.MINIAPP;
        }
        return ImmerseCtnrInstance.LaunchType.WEBVIEW;
    }

    /**
     * A null container is logged and returns false; in debug running mode it throws a
     * RuntimeException instead of returning.
     */
    public static boolean checkContainerNotNull(IImmerseContainer immerseContainer) {
        if (immerseContainer == null) {
            logMessage("ImmerseCtnrUtils", "checkCtnrNotNull : NULL error!");
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("IImmerseContainer is Null!");
            }
            return false;
        }
        return true;
    }

    /**
     * Reads miniAppId, falling back to appId when that is empty. An empty URL or a parse failure
     * gives "", but a parsed URL with neither parameter gives null.
     */
    public static String getMiniAppId(String launchUrl) {
        String miniAppId = "";
        if (!TextUtils.isEmpty(launchUrl)) {
            try {
                Uri uri = Uri.parse(launchUrl);
                miniAppId = uri.getQueryParameter("miniAppId");
                if (TextUtils.isEmpty(miniAppId)) {
                    miniAppId = uri.getQueryParameter("appId");
                }
            } catch (Throwable e) {
                // unparsable url, fall back to an empty id
                miniAppId = "";
            }
        }
        return miniAppId;
    }

    public static Bundle createJumpBundle() {
        Bundle paramsBundle = new Bundle();
        paramsBundle.putLong("jumpAppStartTimeStamp", System.currentTimeMillis());
        return paramsBundle;
    }

    /**
     * 构建小程序启动参数
     */
    public static Bundle buildMiniAppBundle(String launchUrl, Bundle bundle) {
        // The container id defaults to 0 when there is no bundle or no key, and is copied into the
        // parsed parameters.
        int targetId = 0;
        if (bundle != null) {
            targetId = bundle.getInt("EmbedFragmentContainerId", 0);
        }
        Bundle miniBundle = MiniAppParamParser.parse(launchUrl);
        // A null result from the parser is returned as is, without the half-screen, no-keep-alive,
        // status-bar and code overrides.
        if (miniBundle != null) {
            miniBundle.putInt("EmbedFragmentContainerId", targetId);
            miniBundle.putString("container_type", "half");
            miniBundle.putString("keepAlive", "false");
            miniBundle.putBoolean("disable_handle_status_bar", true);
            miniBundle.putString("_mp_code", "dt");
        }
        logMessage("ImmerseCtnrUtils", "miniAppBundle : ", miniBundle != null ? miniBundle.toString() : "null");
        return miniBundle;
    }

    public static void logMessage(String varargs, Object... message) {
        Logger10.log(ImmerseCtnrUtils.logTag, varargs, message);
    }

    public static void reportLaunchSuccess(long start, ImmerseCtnrInstance.LaunchType launchType, boolean isReuse, String appId) {
        // Both reporters do nothing unless the monitor toggle is on; success reports error code 0
        // and an empty message, and launchType must be non-null because toString is called on it.
        if (FeatureToggle3.isEnabled("ra_6335x_immerse_monitor_android")) {
            RuntimeStatistics.statisticImmerseContainerLaunch(true, start, launchType.toString(), 0, "", isReuse, appId);
        }
    }

    public static void reportLaunchFailure(long start, ImmerseCtnrInstance.LaunchType launchType, boolean isReuse, String appId, int errorCode, String errorMessage) {
        if (FeatureToggle3.isEnabled("ra_6335x_immerse_monitor_android")) {
            RuntimeStatistics.statisticImmerseContainerLaunch(false, start, launchType.toString(), errorCode, errorMessage, isReuse, appId);
        }
    }

    /**
     * A null URI counts as a panel; otherwise only a target query parameter exactly equal to
     * "panel" does.
     */
    public static boolean isPanelUri(Uri uri) {
        if (uri == null) {
            return true;
        }

        String target = uri.getQueryParameter("target");
        return !TextUtils.isEmpty(target) && target.equals("panel");
    }
}
