/*
 * Adapts a permission-request result to float playback: it holds the arguments for
 * VideoCompatFloatPlayer.start and passes them on only when permission is granted. On denial or
 * never-ask the player has not taken the video kit, so this callback pauses and destroys the kit
 * itself, then shows the background tips toast and logs the reason.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

public final class FloatPermissionCallback extends PermissionListener {
    final VideoCompatFloatPlayer player;
    final Activity activity;
    final IVideoKit videoKit;
    final String playBackUrl;
    final String liveId;
    final String windowType;

    public FloatPermissionCallback(VideoCompatFloatPlayer videoCompatFloatPlayer, Activity activity, IVideoKit videoKit, String playBackUrl, String liveId, String windowType) {
        this.player = videoCompatFloatPlayer;
        this.activity = activity;
        this.videoKit = videoKit;
        this.playBackUrl = playBackUrl;
        this.liveId = liveId;
        this.windowType = windowType;
    }

    @Override
    public final void grant() {
        // start releases any earlier session and then owns this kit, or destroys it when no window
        // controller can be created.
        this.player.start(this.activity, this.videoKit, this.playBackUrl, this.liveId, this.windowType);
    }

    @Override
    public final void onNeverAsk() {
        super.onNeverAsk();
        this.videoKit.pause();
        this.videoKit.release();
        this.videoKit.destroy();
        ToastUtils.showToast(LiveResources.AppString.dt_live_float_window_permission_background_tips);
        LogHelper.logLive("VideoCompatFloatPlayer", ", float play error, permission never ask");
    }

    @Override
    public final void onDenied() {
        super.onDenied();
        this.videoKit.pause();
        this.videoKit.release();
        this.videoKit.destroy();
        ToastUtils.showToast(LiveResources.AppString.dt_live_float_window_permission_background_tips);
        LogHelper.logLive("VideoCompatFloatPlayer", ", float play error, permission denied");
    }
}
