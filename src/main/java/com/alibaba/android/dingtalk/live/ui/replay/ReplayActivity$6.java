package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;

import unnamed.LiveResources;
import unnamed.LiveEventStateStatistician;
import unnamed.LiveGrayUtils;
import unnamed.LogHelper;
import unnamed.ActivityUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceUtils4;

/**
 * Result of fetching the live info for this replay.
 */
final class ReplayActivity$6 implements Callback {
    final ReplayActivity activity;
    
    ReplayActivity$6(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onException(final String code, final String reason) {
        // The failure is counted even when the activity is no longer valid.
        LiveEventStateStatistician.commitEventState2("scene_live_record_get_detail", "1");
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            LogHelper.logLive(StringUtils2.concat("fetchLiveInfo failed, code=", code, ", reason=", reason, "; cid = ", this.activity.cid, "; uuid = ", this.activity.uuid));
            // The shared replay state is cleared before the error is shown.
            ReplayManager.SingletonHolder.getInstance().reset();
            // An empty reason falls back to a generic retry message. The dialog cannot be
            // cancelled, so leaving goes through the confirm button.
            new DDAppCompatAlertDialog.Builder(this.activity).setMessage(TextUtils.isEmpty(reason) ? ResourceUtils4.getString(LiveResources.string.dt_live_rpc_error_and_try_again_later) : reason).setPositiveButton(LiveResources.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                    LogHelper.logLive("ReplayActivity：fetchLiveInfo exception dialog - confirm");
                    // The gray switch chooses between finishing directly and going through
                    // onBackPressed.
                    if (LiveGrayUtils.isBugFix0526Enabled()) {
                        ReplayActivity$6.this.activity.finish();
                    }
                    else {
                        ReplayActivity$6.this.activity.onBackPressed();
                    }
                }
            }).setCancelable(false).show();
        }
    }
    
    @Override
    public final void onProgress(final Object o, final int progress) {
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final LiveInfoObject liveInfoObject = (LiveInfoObject)o;
        LiveEventStateStatistician.commitEventState2("scene_live_record_get_detail", "0");
        // Before replayData is initialized, the info is held in pendingLiveInfo. It is bound below
        // in both cases.
        if (this.activity.replayData.initialized) {
            this.activity.replayData.liveInfo = liveInfoObject;
        }
        else {
            this.activity.pendingLiveInfo = liveInfoObject;
        }
        ReplayActivity.bindLiveInfo(this.activity, liveInfoObject);
    }
}
