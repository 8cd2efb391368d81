/*
 * Runs the camera and microphone permission flow for the scan-live activity and reports each step
 * to the statistics recorder. checkAndRequestPermissions takes one of four paths: already granted,
 * blocked by policy, rationale dialog first, or a direct system request with code 0. The activity
 * must pass its permission result to onRequestPermissionsResult, which sorts it into granted,
 * never-ask-again or denied. ScanPermissionCallback continues or ends the flow from the rationale
 * dialog.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;

import com.alibaba.android.dingtalk.live.ui.scanlive.ScanLiveActivity;
import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

import java.lang.ref.WeakReference;

public final class ScanLivePermissionHelper {
    /**
     * Shared by every path, including the rationale callback, so requests, checks and results
     * always name the same pair.
     */
    private static final String[] permissions = new String[] {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };

    private ScanLivePermissionHelper() {
    }

    public static void checkAndRequestPermissions(ScanLiveActivity activity) {
        // A policy block is checked before the rationale, so a blocked permission shows only the
        // warning and never reaches the system dialog.
        if (PermissionRequester.hasPermissions(activity, permissions)) {
            // CN: grant
            activity.onPermissionsGranted();
        } else if (PermissionPolicy.isBlocked(permissions)) {
            // CN: 显示告警
            PermissionWarningDialog.show(activity, permissions);
        } else if (PermissionRequester.shouldShowRationale(activity, permissions)) {
            // CN: 显示告知相关权限的弹窗
            PermissionRationaleDialog.show(activity, permissions, new ScanPermissionCallback(activity));
            Statistics.record(activity, permissions, Statistics.Type.showRation);
        } else {
            // CN: 申请系统权限
            new PermissionRequestTracker().onRequest(activity, permissions);
            // Request code 0 is the only code that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(activity, permissions, 0);
            Statistics.record(activity, permissions, Statistics.Type.requestPermissions);
        }
    }


    public static void onRequestPermissionsResult(ScanLiveActivity activity, int requestCode,
                                                  int[] grantResults) {
        // Other request codes are ignored entirely, including the tracker's result record.
        if (requestCode == 0) {
            // When the results fail, the rationale check separates a plain refusal (rationale
            // still offered, reported as denied) from a never-ask refusal (none offered), which
            // gets the warning dialog.
            if (PermissionRequester.verifyGrantResults(activity, permissions, grantResults)) {
                // CN: grant
                activity.onPermissionsGranted();
                Statistics.record(activity, permissions, Statistics.Type.grant);
            } else if (!PermissionRequester.shouldShowRationale(activity, permissions)) {
                // CN: 用户勾选了不在提示，所以需要告警
                PermissionWarningDialog.show(activity, permissions);
                Statistics.record(activity, permissions, Statistics.Type.onNeverAsk);
            } else {
                // CN: 用户拒绝了此权限的授权
                PermissionRequester.notifyDenied(activity, permissions);
                Statistics.record(activity, permissions, Statistics.Type.onDenied);
            }
            // CN: statistic
            new PermissionRequestTracker().onResult(activity, permissions);
        }
    }

    static final class ScanPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so that an open rationale dialog does not keep a finished activity alive;
         * both methods do nothing once the activity is gone.
         */
        private final WeakReference<ScanLiveActivity> activityRef;

        /* synthetic */ ScanPermissionCallback(ScanLiveActivity activity, byte b) {
            this(activity);
        }

        private ScanPermissionCallback(ScanLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            ScanLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // CN: statistic
            new PermissionRequestTracker().onRequest(activity, permissions);
            // Uses the same request code 0 as the direct path, so the result reaches
            // onRequestPermissionsResult in the same way.
            ActivityCompat.requestPermissions(activity, permissions, 0);
            Statistics.record(activity, permissions, Statistics.Type.requestPermissions);
        }

        @Override
        public final void cancel() {
            ScanLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling the rationale counts as a denial but records no tracker result, unlike
            // the system-dialog path.
            PermissionRequester.notifyDenied(activity, permissions);
            // CN: 弹窗上点击了'取消'
            // CN: statistic
            Statistics.record(activity, permissions, Statistics.Type.onDenied);
        }
    }
}
