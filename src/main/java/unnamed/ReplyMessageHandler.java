/*
 * Handles the "/replyMessage" link by starting a reply to a message through CustomMessageManager.
 * When the link carries a non-empty cid and a positive msgId, it replies to them directly.
 * Otherwise it sends encoded ids to MsgInfoService and replies with the openCId and msgId found in
 * the JSON that comes back. The dispatch listener is called only when the context is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.chatinput.CustomMessageManager;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class ReplyMessageHandler extends BaseUrlHandler {
    @Override
    protected final boolean handleUri(Uri uri) {
        if ("/replyMessage".equals(uri.getPath())) {
            Context context = params.context;
            MdUrlDispatcher.DispatchResultListener listener = params.dispatchResultListener;
            // With no context, the listener gets false, but the path still counts as handled and
            // true is returned.
            if (context == null) {
                if (listener != null) {
                    listener.onDispatchResultGet(0, false);
                }
            } else {
                String cid = getQueryParam(uri, "cid");
                // A missing or unparseable msgId becomes 0, which sends the handler down the
                // encoded-id path.
                long messageId = NumberUtils.parseLong(getQueryParam(uri, "msgId"), 0);
                // The encoded path needs all three of cidEnc, msgIdEnc and dingTalkId; if any one
                // is empty, nothing is done and nobody is notified.
                if (TextUtils.isEmpty(cid) || messageId <= 0) {
                    final String cidEnc = getQueryParam(uri, "cidEnc");
                    final String msgIdEnc = getQueryParam(uri, "msgIdEnc");
                    final String dingTalkId = getQueryParam(uri, "dingTalkId");
                    if (!TextUtils.isEmpty(cidEnc) && !TextUtils.isEmpty(msgIdEnc) && !TextUtils.isEmpty(dingTalkId)) {
                        TraceLog.log("SvcGrpUtils", StrUtils.join(new String[]{"[replyMsg]cid=", cidEnc, " msgIdEnc", msgIdEnc, " dingTalkId", dingTalkId}), "im");
                        ApiEventListener callback = new ApiEventListener(){
                            @Override
                            public final void onDataReceived(Object o) {
                                // The result is treated as a JSON string; an empty result, an
                                // empty openCId or a msgId of 0 or less ends the handling
                                // silently.
                                String result = (String)o;
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    long msgId = NumberUtils.parseLong(jsonObject.getString("msgId"), 0);
                                    String openCId = jsonObject.getString("openCId");
                                    if (TextUtils.isEmpty(openCId) || msgId <= 0) {
                                        return;
                                    }
                                    CustomMessageManager.getInstance().replyMessage(openCId, msgId, true, null, null);
                                }
                            }

                            // Decoding failures and progress updates are ignored, so a failed
                            // lookup produces no reply and no message.
                            @Override
                            public final void onException(String errorCode, String errorMsg) {
                            }

                            @Override
                            public final void onProgress(Object object, int progress) {
                            }
                        };
                        // When the context is an Activity, the listener is passed to
                        // CallbackProxyFactory.wrap together with that Activity before the request
                        // is made.
                        if (context instanceof Activity) {
                            callback = CallbackProxyFactory.wrap(callback, ApiEventListener.class, (Activity) context);
                        }
                        MsgInfoService.getInstance().decMsgInfo(cidEnc, msgIdEnc, dingTalkId, callback);
                    }
                } else {
                    // Both paths make the same call, with flag true and null text and mention map,
                    // so only the target conversation and message come from the link.
                    CustomMessageManager.getInstance().replyMessage(cid, messageId, true, null, null);
                }

            }
            return true;
        }
        return false;
    }
}
