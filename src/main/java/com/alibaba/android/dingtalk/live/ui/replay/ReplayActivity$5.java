package com.alibaba.android.dingtalk.live.ui.replay;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;

import unnamed.BarrageListenerAdapter;
import unnamed.BarrageManager;
import unnamed.LogHelper;

/**
 * Barrage room listener. It updates the degrade flag and mute status when the room is entered.
 */
final class ReplayActivity$5 extends BarrageListenerAdapter {
    final ReplayActivity activity;
    
    ReplayActivity$5(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onEnterRoomSuccess(final EnterInteractionRoomRspModel enterInteractionRoomRspModel) {
        // The adapter's own handling runs first.
        super.onEnterRoomSuccess(enterInteractionRoomRspModel);
        // Updated even when the model or its config is null.
        ReplayActivity.setBarrageDegraded(this.activity, BarrageManager.isBarrageDegraded(enterInteractionRoomRspModel));
        if (enterInteractionRoomRspModel != null && enterInteractionRoomRspModel.configModel != null) {
            final int muteStatus = enterInteractionRoomRspModel.configModel.muteStatus;
            // The mute status is stored in the shared state before the comment hint is refreshed,
            // so the hint reads the new value.
            ReplayManager.SingletonHolder.getInstance().muteStatus = muteStatus;
            LogHelper.logLive("LiveReplayActivity-muteStatus changed: ", muteStatus);
            this.activity.updateCommentHint();
        }
    }
}
