package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Shares the live records of one chat with another chat: once the chat it goes to is looked up, the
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

    /** The forward confirm of the record liveUuid: names the chat by its title. */
    final void shareToConversation(Conversation conversation, String liveUuid, long value) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dt_live_record_forward_confirm, conversation.title()))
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
