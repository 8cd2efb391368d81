package com.alibaba.android.dingtalk.live.ui.presenter;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import com.alibaba.android.dingtalk.live.ui.create.LiveCloudEncodeConfig;

/** The camera preview of the create-live screen: started once, paused and resumed with the screen. */
public abstract class BasePreviewStrategy {

    public interface ICallback {
        void initSoCompleted();

        CreateLiveInfo getCreateLiveInfo();

        LiveInfoObject getLiveInfo();

        LiveCloudEncodeConfig getCloudConfig();

        void refreshBeauty(boolean lock, boolean isBeautyOn);
    }

    protected final Activity activity;
    protected final RelativeLayout previewParent;
    protected final ICallback callback;
    protected boolean isRequestingPermission;
    private boolean started;
    private boolean paused;

    public BasePreviewStrategy(Activity activity, RelativeLayout previewParent, ICallback callback) {
        this.activity = activity;
        this.previewParent = previewParent;
        this.callback = callback;
    }

    public abstract void init();

    public abstract void startPreview(boolean front);

    public abstract boolean isCameraFront();

    public abstract void switchCamera();

    public abstract boolean isBeautyEnable();

    public abstract boolean setBeautyEnable(boolean beautyEnable);

    public abstract void stopPreview();

    public abstract void destroy();

    public final void initPreview() {
        started = true;
        init();
    }

    protected final void updatePreviewState(boolean paused) {
        this.paused = paused;
    }

    public final void pausePreview() {
        if (started && !paused) {
            stopPreview();
            updatePreviewState(true);
        }
    }

    public final void resumePreview(boolean front) {
        if (started && paused) {
            startPreview(front);
            updatePreviewState(false);
        }
    }

    public final void applyBeauty(boolean on) {
        if (setBeautyEnable(on) && callback != null) {
            callback.refreshBeauty(false, on);
        }
    }

    public final boolean isBeautyOn() {
        return isBeautyEnable();
    }
}
