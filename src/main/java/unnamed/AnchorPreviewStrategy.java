/*
 * Gives an activity's pre-live screen a camera preview through an anchor strategy object, and
 * passes camera switching, beauty and teardown on to that object. init must run first, because it
 * creates the strategy; every other method checks the strategy for null and skips its work without
 * it. Starting the preview goes through a camera and microphone permission request. The inherited
 * isRequestingPermission flag blocks a second request until one of the three listener callbacks
 * clears it. destroy releases the strategy and nulls it, so later calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.ui.presenter.BasePreviewStrategy;

final class AnchorPreviewStrategy extends BasePreviewStrategy {
    IAnchorStrategy strategy;

    public AnchorPreviewStrategy(Activity activity, RelativeLayout previewParent, ICallback callback) {
        super(activity, previewParent, callback);
    }

    @Override
    public final void init() {
        // Created with three null arguments and 1; from here on strategy stays non-null until
        // destroy.
        strategy = new AnchorStrategyImpl(null, null, null, 1);
        // The preview itself is attached only after the camera and audio permissions are granted
        startPreview(true);
        updatePreviewState(false);
        // callback comes from the superclass and may be null; this notice is sent at once, without
        // waiting for the permission result.
        if (callback != null) {
            callback.initSoCompleted();
        }
    }

    @Override
    public final void startPreview(final boolean front) {
        // Returns at once before init, after destroy, or while an earlier request is pending, so
        // repeated calls never stack permission dialogs.
        if (strategy == null || isRequestingPermission) {
            return;
        }
        isRequestingPermission = true;
        PermissionRequester.request(activity, 2018, new String[] {
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"},
                new PermissionListener() {
                    @Override
                    public final void grant() {
                        isRequestingPermission = false;
                        // Checked again because destroy may have run while the permission dialog
                        // was open.
                        if (strategy != null) {
                            strategy.setPreviewParent(previewParent);
                            strategy.previewSelf();
                            // Only true forces the front camera; false leaves whichever camera the
                            // strategy picked.
                            if (front) {
                                strategy.setCameraFront(true);
                            }
                        }
                    }

                    @Override
                    public final void onDenied() {
                        super.onDenied();
                        // Every outcome must clear the flag, otherwise startPreview would keep
                        // returning early.
                        isRequestingPermission = false;
                    }

                    @Override
                    public final void onNeverAsk() {
                        super.onNeverAsk();
                        isRequestingPermission = false;
                    }
                });
    }

    @Override
    public final boolean isCameraFront() {
        return strategy != null && strategy.isCameraFront();
    }

    @Override
    public final void switchCamera() {
        if (strategy != null) {
            strategy.switchCamera();
        }
    }

    @Override
    public final boolean isBeautyEnable() {
        return strategy != null && strategy.isBeautyEnable();
    }

    @Override
    public final boolean setBeautyEnable(boolean beautyEnable) {
        // Returns true only when the setting reached a live strategy, and false before init or
        // after destroy.
        if (strategy != null) {
            strategy.setBeautyEnable(beautyEnable);
            return true;
        }
        return false;
    }

    @Override
    public final void stopPreview() {
        if (strategy != null) {
            strategy.stopPreviewSelf();
        }
    }

    @Override
    public final void destroy() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }
}
