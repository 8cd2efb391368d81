/*
 * Builds the dialogs for starting and stopping a phone screen share by a live anchor, plus the
 * ongoing notification shown while sharing. To start, showStartDialog leads to the interrupt
 * dialog when someone else is already sharing, or else to the confirm dialog. Both end by running
 * a Runnable that launches the system screen-capture intent with request code 1991. The returned
 * Intent is then handed to startScreencast, which passes it to the strategy. Stopping is a single
 * dialog that calls stopScreencast on an anchor strategy or a link-mic client. Every method is
 * static, and the only state is one preference flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.ArrayList;
import java.util.List;

public final class ScreencastHelper {
    /**
     * Entry point of the start flow; the inline Runnable does the same as StartDialogCallback.run.
     */
    @Deprecated
    public static void checkAndStartScreencast(final Activity activity, final IAnchorStrategy strategy) {
        
        showStartDialog(activity, strategy, new Runnable() {
            @Override
            public void run() {
                // MediaProjectionManager exists only from Android 5.0 (Lollipop), so this call is
                // guarded even though showStartDialog already stops on older systems.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // A null service means nothing is launched and no message is shown.
                        MediaProjectionManager mpm = (MediaProjectionManager) activity.getSystemService("media_projection");
                        if (mpm != null) {
                            // 1991: request code of the screen capture result
                            activity.startActivityForResult(
                                    com.alibaba.wireless.security.aopsdk.replace.android.media.projection.MediaProjectionManager.createScreenCaptureIntent(mpm),
                                    1991);
                        }
                    } catch (Throwable e) {
                        // Any Throwable from the lookup or the launch becomes a failure toast, and
                        // the flow ends there.
                        ToastUtils.showToast(R.string.dt_live_start_phone_screenshare_failed);
                    }
                }
            }
        });
    }

    /**
     * Passes the capture result data and the callback to the strategy; with a null strategy it
     * only logs, and the callback is never called.
     */
    @Deprecated
    public static void startScreencast(Activity activity, IAnchorStrategy strategy, Intent data, DDCallback callback) {
        if (strategy == null) {
            LogHelper.logLive("ScreencastHelper-startScreencast: strategy null");
            return;
        }

        strategy.startScreencast(activity, data, callback);
    }

    @Deprecated
    public static void showStopDialog(final Activity activity, final IAnchorStrategy strategy) {
        // Returns silently for a dead activity or a null strategy, and the caller gets no signal.
        if (!ActivityUtils2.isActivityAlive(activity) || strategy == null) {
            return;
        }

        LogHelper.logLive("ScreencastHelper-showStopDialog");
        // Final so that the cancel listener can dismiss through the builder.
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(R.string.dt_live_stop_screen_share)
                .setMessage(R.string.dt_live_screen_cast_stop_content)
                .setPositiveButton(R.string.dt_common_end, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The end button stops the share through the strategy; its outcome is not
                        // checked here.
                        strategy.stopScreencast();
                        LogHelper.logLive("ScreencastHelper-showStopDialog: stopped");
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same dialog and log lines as showStopDialog, but the end button stops the link-mic client's
     * share.
     */
    public static void showLinkMicStopDialog(final Activity activity, final ILinkMicClientInterface linkMicClient) {
        if (!ActivityUtils2.isActivityAlive(activity) || linkMicClient == null) {
            return;
        }

        LogHelper.logLive("ScreencastHelper-showStopDialog");
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setTitle(R.string.dt_live_stop_screen_share)
                .setMessage(R.string.dt_live_screen_cast_stop_content)
                .setPositiveButton(R.string.dt_common_end, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        linkMicClient.stopScreencast();
                        LogHelper.logLive("ScreencastHelper-showStopDialog: stopped");
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Checks run in order: dead activity, then a system below 5.0 (which shows the not-supported
     * dialog), then a null strategy (log only). The runnable is reached only through the interrupt
     * or confirm path.
     */
    private static void showStartDialog(final Activity activity, final IAnchorStrategy strategy, final Runnable runnable) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        // CN: 处理5.0以下版本系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showNotSupported(activity);
            return;
        }

        if (strategy == null) {
            LogHelper.logLive("ScreencastHelper-showStartDialog: strategy null");
            return;
        }

        // CN: 如果有人正在共享
        if (strategy.isAnyoneElseScreencasting()) {
            // Continuing here runs the runnable directly, so the confirm dialog is skipped when
            // another share is being overridden.
            showInterruptDialog(activity, runnable);
        } else {
            showConfirmDialog(activity, runnable);
        }
    }

    public static void showNotSupported(Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        LogHelper.logLive("ScreencastHelper-showNotSupported");
        // CN: 确认提示
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        // The version name fills the placeholder in the formatted message.
        builder.setMessage(activity.getString(R.string.dt_live_system_version_low_alaert, "5.0"))
                .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Cancel dismisses without running onContinue; if onContinue is null, the continue button runs
     * nothing.
     */
    public static void showInterruptDialog(Activity activity, final Runnable onContinue) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }

        LogHelper.logLive("ScreencastHelper-showInterrupt");
        // CN: 中断确认提示
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setMessage(R.string.dt_live_video_collaborative_override_other)
                .setPositiveButton(R.string.dt_common_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (onContinue != null) {
                            onContinue.run();
                        }
                    }
                })
                .setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * onConfirm runs at most once per call: from either button, or at once when the don't-alert
     * preference is set; the close control runs nothing.
     */
    public static void showConfirmDialog(final Activity activity, final Runnable onConfirm) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }

        // Once the second button sets this preference, every later start skips the dialog; nothing
        // in this class sets it back.
        boolean dontAlert = PreferenceUtils.getBoolean("start_screen_share_dont_alert", false);
        if (dontAlert) {
            if (onConfirm != null) {
                onConfirm.run();
            }
            return;
        }

        LogHelper.logLive("ScreencastHelper-showConfirm");
        // CN: 确认提示
        final DDUpgradeDialog dialog = new DDUpgradeDialog(activity);
        List<Bundle> infoList = new ArrayList<>();
        Bundle info = new Bundle();
        info.putInt("resource", R.drawable.conf_projection_waring);
        info.putString("title", activity.getString(R.string.dt_live_start_phone_screenshare));
        info.putString("content", ResourceUtils4.getString(R.string.dt_live_start_phone_screenshare_tips));
        infoList.add(info);
        dialog.setPages(infoList);
        dialog.positiveText = ResourceUtils4.getString(R.string.dt_common_i_know);
        dialog.positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logLive("ScreencastHelper-showConfirm: confirm");
                dialog.dismiss();

                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        };
        dialog.negativeText = ResourceUtils4.getString(R.string.dt_common_do_not_prompts_again);
        // The "do not prompt again" button also goes ahead with the share; it differs from the
        // first button only in storing the preference.
        dialog.negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logLive("ScreencastHelper-showConfirm: prompts again");
                dialog.dismiss();
                PreferenceUtils.putBoolean("start_screen_share_dont_alert", true);

                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        };
        // Closing is the only choice in this dialog that does not start the capture.
        dialog.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logLive("ScreencastHelper-showConfirm: close");
                dialog.dismiss();
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // In landscape the dialog height is set to 80% of the screen height after show(), for
        // example 864 px on a screen 1080 px tall.
        if (ActivityUtils.isLandscape(activity)) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = (int) (ActivityUtils2.getScreenHeight(activity) * 0.8f);
                window.setAttributes(params);
            }
        }
    }

    /**
     * Sets the Mute channel's id when it is non-empty, and otherwise keeps the channel chosen by
     * the builder from LiveGuardHelper.
     */
    public static Notification createNotification(Context context) {
        NotificationCompat.Builder builder = LiveGuardHelper.createNotificationBuilder(context);
        builder.setContentTitle(ResourceUtils4.getString(R.string.dt_live_screen_sharing_tips_simple));

        String mutedChannel = ChannelSettings.getInstance().getChannelId(DtChannel.Mute);
        if (!TextUtils.isEmpty(mutedChannel)) {
            builder.setChannelId(mutedChannel);
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps clear-all from removing the notification while sharing lasts.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    /**
     * Audio sharing needs both SDK support for audio capture and the feature switch; if either is
     * false, it is off.
     */
    public static boolean isAudioShareEnabled() {
        return McsScreenCaster.isAudioCaptureSupported() && LiveGrayUtils.isLiveFeatureOn("enable_mcs_audio_share_android");
    }

    /**
     * What the start dialogs run once the anchor agrees: launches the screen capture intent; its
     * result comes back to the activity's onActivityResult with code 1991.
     */
    public static final class StartDialogCallback implements Runnable {
        private final Activity activity;

        public StartDialogCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Same version guard as in checkAndStartScreencast; on older systems run does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    MediaProjectionManager mpm = (MediaProjectionManager) activity.getSystemService("media_projection");
                    if (mpm != null) {
                        activity.startActivityForResult(
                                com.alibaba.wireless.security.aopsdk.replace.android.media.projection.MediaProjectionManager.createScreenCaptureIntent(mpm),
                                1991);
                    }
                } catch (Throwable e) {
                    ToastUtils.showToast(R.string.dt_live_start_phone_screenshare_failed);
                }
            }
        }
    }
}
