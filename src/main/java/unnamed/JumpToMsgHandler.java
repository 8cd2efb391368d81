/*
 * Handles jumpToMsg links in two forms. With a plain cid and a positive msgId, it asks an open
 * ChatMsgBaseActivity to load up to that message and records a click. Otherwise, if cidEnc,
 * msgIdEnc and dingTalkId are all present, it asks MsgInfoService to decode them and hands the
 * result to SvcGrpUtils$1. A link that fits neither form is consumed with no effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;

public final class JumpToMsgHandler extends BaseUrlHandler {

    @Override
    protected boolean handleUri(Uri uri) {
        if ("/jumpToMsg".equals(uri.getPath())) {
            final Context context = params.context;
            String cid = getQueryParam(uri, "cid");
            // With 0L as the fallback, a missing msgId fails the check below and sends the link to
            // the encoded form.
            long msgId = NumberUtils.parseLong(getQueryParam(uri, "msgId"), 0L);
            if (!TextUtils.isEmpty(cid) && msgId > 0) {
                // A plain-id link opened outside a chat screen does nothing, and it does not fall
                // back to the encoded form.
                if (context instanceof ChatMsgBaseActivity) {
                    ((ChatMsgBaseActivity) context).checkLoadToAnchor(cid, msgId, false);
                    TrackerManager.getTracker().ctrlClicked("chat_quote_markdown_click");
                }
            } else {
                String cidEnc = getQueryParam(uri, "cidEnc");
                String msgIdEnc = getQueryParam(uri, "msgIdEnc");
                String dingTalkId = getQueryParam(uri, "dingTalkId");
                if (!TextUtils.isEmpty(cidEnc) && !TextUtils.isEmpty(msgIdEnc) && !TextUtils.isEmpty(dingTalkId)) {
                    SyncLogger.log("SvcGrpUtils", StringUtils2.concat("[jump2Msg]cid=", cidEnc, " msgIdEnc", msgIdEnc, " dingTalkId", dingTalkId), "im");
                    ApiEventListener apiEventListener = new SvcGrpUtils$1(context);
                    if (context instanceof Activity) {
                        // The listener is wrapped together with the Activity only when the context
                        // is one.
                        apiEventListener = CallbackProxyFactory.wrap(apiEventListener, ApiEventListener.class,
                                (Activity) context);
                    }
                    MsgInfoService.getInstance().decMsgInfo(cidEnc, msgIdEnc, dingTalkId, apiEventListener);
                }
            }
            return true;
        }
        return false;
    }
}
