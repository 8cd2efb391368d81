package com.alibaba.android.dingtalk.live.ui.replay;

import android.view.View;

import com.alibaba.android.avbase.widget.menu.FunctionMenuDialog;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;

import unnamed.ToastUtils;
import unnamed.LiveResources;
import unnamed.LiveGrayUtils;
import unnamed.ClickTrackHelper;
import unnamed.LiveGuardHelper;

/**
 * Handles the "more" menu by item id. Every id, known or not, reaches the feedback step at the
 * end, except the branches that return early.
 */
final class ReplayActivity$15 implements FunctionMenuDialog.IMenuItemListener {
    final ReplayActivity activity;
    
    ReplayActivity$15(final ReplayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onMenuItemClick(final View view, final int itemId) {
        // Never changed, so shareAsPublic starts true and only the publicType check below can
        // clear it.
        boolean isPublic = true;
        switch (itemId) {
            case 7: {
                ClickTrackHelper.trackClick("More-VideoToText");
                ReplayActivity.startVideoToText(this.activity);
                break;
            }
            case 9: {
                ReplayActivity.showInteractionSetting(this.activity);
                break;
            }
            case 10: {
                ReplayActivity.showSettings(this.activity);
                break;
            }
            case 8: {
                ReplayActivity.showCommentInput(this.activity);
                break;
            }
            case 1: {
                ReplayActivity.toggleBarrage(this.activity, "More-Barrage-Switch");
                break;
            }
            case 2: {
                ClickTrackHelper.trackClick("More-Small-Window");
                this.activity.enterFloatWindow();
                break;
            }
            case 3: {
                ClickTrackHelper.trackClick("More-Share");
                final ReplayActivity shareActivity = this.activity;
                // A publicType of 0 blocks sharing. The return also skips the feedback step at the
                // end.
                if (shareActivity.publicType == 0) {
                    ToastUtils.showToast(LiveResources.string.dt_lv_live_setting_share_no_permission);
                    return;
                }
                final int publicType = shareActivity.publicType;
                boolean shareAsPublic = isPublic;
                // Only publicType 1 shares as public. Any other non-zero type shares as
                // non-public.
                if (publicType != 1) {
                    shareAsPublic = false;
                }
                LiveGuardHelper.shareLive(shareActivity, shareActivity.publicLandingUrl, shareActivity.title, shareActivity.coverUrl, shareAsPublic, true);
                break;
            }
            case 4: {
                ClickTrackHelper.trackClick("More-Screenshot");
                final ReplayActivity snapshotActivity = this.activity;
                // Screenshots are refused while projecting. The return skips the feedback step.
                if (snapshotActivity.isProjecting()) {
                    ToastUtils.showToast(LiveResources.string.dt_live_snapshot_disable_projection);
                    return;
                }
                // The snapshot helper is created on first use and then kept on the activity, so
                // later screenshots reuse it.
                if (snapshotActivity.mSnapshotHelper == null) {
                    snapshotActivity.mSnapshotHelper = VideoKitInterface.getInstance().createSnapshotHelper();
                }
                LiveGuardHelper.takeSnapshot(snapshotActivity, snapshotActivity.videoKit, snapshotActivity.mSnapshotHelper);
                break;
            }
            case 5: {
                ClickTrackHelper.trackClick("More-CastScreen");
                // The cast state is refreshed right after entering cast screen so the activity
                // reflects it.
                ReplayActivity.enterCastScreen(this.activity);
                ReplayActivity.refreshCastState(this.activity);
                break;
            }
            case 6: {
                ClickTrackHelper.trackClick("More-Backgroud-Play");
                // Background play is refused while projecting. The return skips the feedback step.
                if (this.activity.isProjecting()) {
                    ToastUtils.showToast(LiveResources.string.dt_live_bg_play_disable_projection);
                    return;
                }
                ReplayActivity.startBackgroundPlay();
                break;
            }
            default: {
                break;
            }
        }
        // Runs after every action that did not return early, and only when the feedback switch is
        // on.
        if (LiveGrayUtils.isFeedbackV2Enabled()) {
            ReplayActivity.afterMenuAction(this.activity);
        }
    }
}
