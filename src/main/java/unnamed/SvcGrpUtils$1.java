package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The answer of the encoded ids of a message to jump to: the chat goes to it (from a chat screen through its anchor
 * jump, else its chat opens at it); an empty or broken answer is logged.
 */
public final class SvcGrpUtils$1 implements ApiEventListener {
    final Context context;

    public SvcGrpUtils$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onDataReceived(Object data) {
        String result = (String) data;
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(result);
        long msgId = NumberUtils.parseLong(jsonObject.getString("msgId"), 0L);
        String openCId = jsonObject.getString("openCId");
        if (TextUtils.isEmpty(openCId) || msgId <= 0) {
            SyncLogger.log("SvcGrpUtils", StringUtils2.concat("[jump2Msg] no message in ", result), "im");
            return;
        }
        if (context instanceof ChatMsgBaseActivity) {
            ((ChatMsgBaseActivity) context).checkLoadToAnchor(openCId, msgId, false);
        } else {
            IMInterface.getInstance().openChatAnchorMessage(openCId, String.valueOf(msgId));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        SyncLogger.log("SvcGrpUtils", StringUtils2.concat("[jump2Msg] decode failed, code:", code, ", reason:", reason), "im");
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
