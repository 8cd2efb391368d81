/*
 * Decides whether a permission request made while the app is in the background should be refused
 * at once. interceptBackgroundRequest works out the background state one of two ways, depending on
 * a gray flag, and reads a configured list of blocked permissions. If a requested permission is on
 * that list, it counts location requests, denies through the callback and returns true so the
 * caller skips the real request. Every other path, errors included, returns false.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.avoid.IPermissionCallback;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BackgroundPermissionGuard {
    /**
     * Matches entries exactly against the two location permission names. Null entries are harmless
     * because equals is called on the constant.
     */
    private static boolean containsLocationPermission(String[] permissions) {
        for (String permission : permissions) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用在后台时按配置拦截权限申请，拦截后直接回调拒绝
     */
    public static boolean interceptBackgroundRequest(String caller, String[] permissions, IPermissionCallback callback) {
        boolean inBackground;
        // A null or empty permission array is never intercepted.
        if (permissions != null && permissions.length != 0) {
            try {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                // With the flag on, the lifecycle monitor alone decides. With it off, the app
                // counts as background only if the monitor says so and the foreground check on the
                // context also says no.
                if (LauncherGrayUtil.isMainModuleFlag("fix_bg_permission_method_android")) {
                    inBackground = lifecycleMonitor != null && lifecycleMonitor.isBackground();
                } else if (lifecycleMonitor == null || !lifecycleMonitor.isBackground() || ActivityUtils2.isForeground(Doraemon.getContext())) {
                    inBackground = false;
                } else {
                    inBackground = true;
                }
                if (inBackground) {
                    AppLogger.log("permission", "permission", "in background request permission, " + caller);
                    // The config value "*" blocks every permission, and an empty value falls back
                    // to the two location permissions. Any other value is a comma-separated list,
                    // compared exactly as split with no trimming. For example,
                    // "android.permission.CAMERA,android.permission.RECORD_AUDIO" blocks any
                    // request that includes the camera permission.
                    String mainModuleString = LauncherGrayUtil.getMainModuleString("bg_not_allow_request_permissions_android");
                    // "*" 表示后台禁止申请任何权限
                    boolean blocked = false;
                    if (!"*".equals(mainModuleString)) {
                        List blockedPermissions = new ArrayList();
                        if (TextUtils.isEmpty(mainModuleString)) {
                            blockedPermissions.add("android.permission.ACCESS_FINE_LOCATION");
                            blockedPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
                        } else {
                            blockedPermissions.addAll(Arrays.asList(mainModuleString.split(",")));
                        }
                        int length = permissions.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            String permission = permissions[i];
                            // The scan stops at the first non-empty requested permission found on
                            // the list.
                            if (!TextUtils.isEmpty(permission) && blockedPermissions.contains(permission)) {
                                blocked = true;
                                break;
                            }
                            i++;
                        }
                    } else {
                        blocked = true;
                    }
                    if (!blocked) {
                        // The app is in the background but nothing requested is blocked, so the
                        // request goes ahead.
                        return false;
                    }
                    // The count event is committed only when location is among the requested
                    // permissions, even if the block came from "*" or a custom list.
                    if (containsLocationPermission(permissions)) {
                        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                        if (statistics != null) {
                            statistics.commitCountEvent("permission", "bg_req_location_permission_cnt", caller, 1.0d);
                        }
                    }
                    if (callback != null) {
                        // PermissionCallback instances get their default action disabled before
                        // onDenied is called.
                        if (callback instanceof PermissionCallback) {
                            ((PermissionCallback) callback).setDisableDefaultAction(true);
                        }
                        callback.onDenied();
                    }
                    // Returns true even when the callback is null, so the request is still
                    // swallowed.
                    return true;
                }
            } catch (Throwable th) {
                // Any failure during the check is logged, and the request is let through.
                AppLogger.log("permission", "permission", "requestPermissions check location, error=" + th.getMessage());
            }
        }
        return false;
    }
}
