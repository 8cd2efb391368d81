package unnamed;

import com.alibaba.android.dingtalk.live.im.idl.anchor.HintLiveStopModel;
import com.alibaba.android.dingtalk.live.im.idl.anchor.HintWatchLimitModel;
import com.alibaba.android.dingtalk.live.im.idl.anchor.LiveAnchorPushModel;
import com.alibaba.android.dingtalk.live.im.idl.anchor.LiveStatusChangeModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * <p>主播相关推送</p>
 *
 */
public final class LiveAnchorSyncHandler extends SyncDataHandler<LiveAnchorPushModel> {

    /**
     * Read once in the constructor, so a later change to LiveGrayUtils.commerceV2Enabled does not
     * affect this instance.
     */
    private final boolean enabled;

    /**
     * Static and shared by every instance. It receives one LiveAnchorPushData per non-null model,
     * in list order.
     */
    public static final ObservableSubject<LiveAnchorPushData> anchorPushSubject = new ObservableSubject<>();

    LiveAnchorSyncHandler() {
        super("10", 10008, LiveAnchorPushModel.class);
        enabled = LiveGrayUtils.commerceV2Enabled;
    }

    @Override
    public final void onReceived(final List<LiveAnchorPushModel> list, final SyncAck ack) {
        // The ack is sent even when disabled, so these pushes are acknowledged and then discarded.
        if (ack != null) {
            ack.success();
        }

        if (!enabled) {
            return;
        }

        // An empty or null batch is only logged.
        if (CollectionUtils3.isEmpty(list)) {
            LogHelper.logLive("LiveAnchorSyncHandler-", "list = null for ", 10008);
            return;
        }

        for (LiveAnchorPushModel pushMode : list) {
            if (pushMode == null) {
                LogHelper.logLive("LiveAnchorSyncHandler-", "process pushMode = null");
                continue;
            }
            LiveAnchorPushData pushData = new LiveAnchorPushData();
            pushData.uuid = pushMode.uuid;
            pushData.anchorId = pushMode.anchorId;
            // SafeNumberUtils gets 0 as its fallback here and below, so subscribers cannot tell a
            // missing value from a real 0.
            pushData.subType = NumberUtils.toInt(pushMode.subType, 0);
            pushData.pushTime = NumberUtils.toLong(pushMode.pushTime, 0L);

            // Each hint sub-model is optional. An absent sub-model leaves its field null, so
            // subscribers must null-check liveStopHint, watchLimitHint and liveStatusChange
            // separately.
            HintLiveStopModel hintLiveStopModel = pushMode.hintLiveStopModel;
            LiveStopHint liveStopHint = null;
            if (hintLiveStopModel != null) {
                liveStopHint = new LiveStopHint();
                liveStopHint.stopText = hintLiveStopModel.stopText;
                liveStopHint.leftSeconds = NumberUtils.toLong(hintLiveStopModel.leftSeconds, 0L);
                // The stop hint copies the push's time, so leftSeconds travels with the moment it
                // was stated.
                liveStopHint.pushTime = pushData.pushTime;
            }
            pushData.liveStopHint = liveStopHint;

            HintWatchLimitModel hintWatchLimitModel = pushMode.hintWatchLimitModel;
            WatchLimitHint watchLimitHint = null;
            if (hintWatchLimitModel != null) {
                watchLimitHint = new WatchLimitHint();
                watchLimitHint.limitCount = NumberUtils.toInt(hintWatchLimitModel.limitCount, 0);
                watchLimitHint.limitText = hintWatchLimitModel.limitText;
            }
            pushData.watchLimitHint = watchLimitHint;

            LiveStatusChangeModel liveStatusChangeModel = pushMode.liveStatusChangeModel;
            LiveStatusChange liveStatusChange = null;
            if (liveStatusChangeModel != null) {
                liveStatusChange = new LiveStatusChange();
                // type is copied as is, unlike the numeric fields, which go through
                // SafeNumberUtils.
                liveStatusChange.type = liveStatusChangeModel.type;
                liveStatusChange.liveEndType = NumberUtils.toInt(liveStatusChangeModel.liveEndType, 0);
                liveStatusChange.liveEndReasonText = liveStatusChangeModel.liveEndReasonText;
            }
            pushData.liveStatusChange = liveStatusChange;

            anchorPushSubject.publish(pushData);
        }
    }
}
