package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.widget.ConfirmDialog;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import unnamed.ToastUtils;
import unnamed.LiveResources;
import unnamed.LogHelper;
import unnamed.ActivityUtils2;
import unnamed.StringUtils2;
import unnamed.FlashMinutesConvertResult;

/**
 * Result of createFlashMinutesFromLiveReplay. UI work happens only while the activity is alive,
 * and the loading dialog is dismissed on both paths.
 */
final class ReplayActivity$21 extends RequestCallback {
    final ReplayActivity activity;
    
    ReplayActivity$21(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onException(final String code, final String reason, final Throwable cause) {
        LogHelper.logLive(StringUtils2.concat("LiveReplayActivity: createFlashMinutesFromLiveReplay: onException: code = [", code, "], reason = [", reason, "], cause = [", cause, "]"));
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            // Shows the reason text from the failed request as the toast.
            ToastUtils.showToast(reason, null, 0);
        }
    }
    
    @Override
    public final void onLoadSuccess(final Object o) {
        final FlashMinutesConvertResult result = (FlashMinutesConvertResult)o;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            // A null result dismisses the loading dialog and only logs, so the user gets no
            // message.
            if (result == null) {
                LogHelper.logLive("ReplayActivity-FlashMinutes onLoadSuccess result null");
            }
            else {
                // Code 0 shows a confirm dialog, 1 and 2 show toasts. Any other code shows nothing
                // after the loading dialog closes.
                switch (result.resultCode) {
                    case 0: {
                        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.activity);
                        builder.title = this.activity.getString(LiveResources.string.dt_common_video_to_text);
                        builder.message = this.activity.getString(LiveResources.string.dt_flash_minutes_live_convert_success_tip);
                        builder.setConfirmButton(LiveResources.string.dt_common_know, null).create().show();
                        return;
                    }
                    case 1: {
                        ToastUtils.showToast(LiveResources.string.dt_flash_minutes_live_convert_ing_tip);
                        return;
                    }
                    case 2: {
                        ToastUtils.showToast(LiveResources.string.dt_flash_minutes_request_fail);
                        return;
                    }
                }
            }
        }
    }
}
