/*
 * Handles anchor push data delivered through the sync subject. A push is dropped unless the
 * manager still holds live info whose uuid matches it. The push's subtype then picks a branch. The
 * two hint subtypes store the new hint in the manager's anchorData pair and forward it to the
 * anchor callback. The status-change subtype reacts only to an "endLiveVideo" action: with a
 * callback it stops the live and reports the server's code and message, and without one it opens
 * the live data page and destroys the manager. All state read or written belongs to the shared
 * AnchorManager, so pushes arriving after destroy() cleared liveInfo stop at the first check.
 */
package com.alibaba.android.dingtalk.live.anchor;

import android.text.TextUtils;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;

import unnamed.AppContextHolder3;
import unnamed.LiveAnchorPushData;
import unnamed.LiveNavigator;
import unnamed.LiveStatusChangeData;
import unnamed.LogHelper;

public final class AnchorLiveDataListener implements IDataChangedListener {
    final AnchorManager manager; 
     
    public AnchorLiveDataListener(final AnchorManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onDataChanged(Object data) {
         // The cast is unchecked: any other payload type throws ClassCastException here, before
         // any guard runs.
         LiveAnchorPushData LiveAnchorPush =(LiveAnchorPushData) data;

        if (null == this.manager.liveInfo) {
            LogHelper.logLive("AnchorManager-", "receive LiveAnchorPush but mLiveInfo==null");
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a push without a uuid still passes when
        // the live info also has no liveUuid.
        if (!TextUtils.equals( LiveAnchorPush.uuid, this.manager.liveInfo.liveUuid)) {
            LogHelper.logLive("AnchorManager-", "receive LiveAnchorPush but uuid not equal");
            return;
        }
        switch (LiveAnchorPush.subType) {

            case 40000: {
                if (null == this.manager.anchorData) {
                    LogHelper.logLive("AnchorManager-", "receive TYPE_HINT_LIVE_STOP, mAnchorData = null");
                    return;
                }
                // The stored stop hint is replaced even by null. The callback fires only for a
                // non-null hint, so a null hint clears the stored value without notifying anyone.
                this.manager.anchorData.first =  LiveAnchorPush.liveStopHint;
                LogHelper.logLive("AnchorManager-", "receive TYPE_HINT_LIVE_STOP ", this.manager.anchorData.first);
                if (this.manager.anchorData.first != null && this.manager.anchorCallback != null) {
                    this.manager.anchorCallback.onLiveStopHintDataUpdate(this.manager.anchorData.first);
                    return;
                }
                break;
            }

            case 40001: {
                if (null == this.manager.anchorData) {
                    LogHelper.logLive("AnchorManager-", "receive TYPE_HINT_WATCH_LIMIT, mAnchorData = null");
                    return;
                }
                // A null watch-limit hint also overwrites the stored value before the null check
                // below rejects it.
                this.manager.anchorData.second =  LiveAnchorPush.watchLimitHint;
                if (this.manager.anchorData.second == null) {
                    LogHelper.logLive("AnchorManager-", "receive TYPE_HINT_WATCH_LIMIT hintWatchLimitObject = null");
                    return;
                }
                LogHelper.logLive("AnchorManager-", "receive TYPE_HINT_LIVE_STOP showWatchLimitHint ", this.manager.anchorData.second);
                if (this.manager.anchorCallback != null) {
                    this.manager.anchorCallback.onWatchLimitHintDataUpdate(this.manager.anchorData.second);
                    return;
                }
                break;
            }
            case 10001: { 
                final LiveStatusChangeData liveStatusChange = ( LiveAnchorPush).liveStatusChange;
                if (null == liveStatusChange) {
                    LogHelper.logLive("AnchorManager-", "receive TYPE_LIVE_STATUS_CHANGE liveStatusChangeObject = null");
                    return;
                }
                LogHelper.logLive(
                        "AnchorManager-", "receive TYPE_LIVE_STATUS_CHANGE ", liveStatusChange);
                if (TextUtils.equals("endLiveVideo", liveStatusChange.action)) {
                    if (null != this.manager.anchorCallback) {
                        // The manager is stopped before the callback runs, so the callback already
                        // sees it as not live, with push flags and audio focus reset.
                        this.manager.onAnchorStopLive();
                        this.manager.anchorCallback.onLiveEndByServer(liveStatusChange.code, liveStatusChange.message);
                        return;
                    }
                    // Navigation reads liveCid, liveInfo, the anchor id and createLiveInfo, so it
                    // must run before destroy() nulls them. The rewriter tags the intent with the
                    // end reason.
                    LiveNavigator.nav2DataWithMode(AppContextHolder3.getInstance().getContext(), this.manager.liveCid, this.manager.liveInfo.liveUuid, this.manager.getAnchorId(),  this.manager.createLiveInfo.isClassGroup, new LiveEndIntentRewriter(this));
                    this.manager.destroy();
                    break;
                }
            }
            // Status changes with any other action fall through to here and are ignored.
            default:
        	        break;
        }
    }
    
    
}
