package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.format.DateUtils;

import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * Shares the live records of one chat with another chat: the chat it goes to is looked up, the
 * person confirms the forward, and the live server is asked to share the record there.
 */
public final class LiveRecordShareHelper {
    private final Activity activity;
    /** The chat the records belong to. */
    private final String cid;

    public LiveRecordShareHelper(Activity activity, String cid) {
        this.activity = activity;
        this.cid = cid;
    }

    /** Shares the record liveUuid, started at startTime, with the chat targetCid once confirmed. */
    public final void share(String targetCid, String liveUuid, long startTime) {
        IMEngine.getIMService(ConversationService.class).getConversation(
                new LiveRecordShareHelper$1(this, liveUuid, startTime), targetCid);
    }

    /** The forward confirm: names the record by its start and the chat by its title. */
    final void shareToConversation(Conversation conversation, String liveUuid, long startTime) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        String start = DateUtils.formatDateTime(activity, startTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dt_live_record_forward_confirm, start, conversation.title()))
                .setPositiveButton(R.string.dt_common_sure,
                        new LiveRecordShareHelper$2(this, conversation.conversationId(), liveUuid))
                .setNegativeButton(R.string.dt_common_cancel, null)
                .show();
    }

    static void forwardLiveRecord(LiveRecordShareHelper helper, String targetCid, String liveUuid, List<String> dstCids) {
        LogHelper.logLive(StringHelper.concat(new String[] {"forward live record ", liveUuid, " to ", targetCid}));
        ShareLiveRecordReqModel reqModel = new ShareLiveRecordReqModel();
        reqModel.cid = helper.cid;
        reqModel.uuid = liveUuid;
        reqModel.dstCids = dstCids;
        LiveRpcClient.getInstance().shareTo(reqModel,
                LiveRpcUtils.wrapCallbackOnUi((com.alibaba.wukong.Callback<ShareLiveRecordRspModel>) new LiveRecordShareHelper$3(helper)));
    }
}
