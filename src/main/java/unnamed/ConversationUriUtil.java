/*
 * Decides whether a link opens a chat and, if it does, opens it. handleConversationUri checks in
 * order for a debug markdown link, then a panel link, then a conversation link on one of two fixed
 * scheme and host pairs. Conversation links are also gated by a config switch. It returns true
 * when it has taken the link, even if the chat opens later. openConversation copies the link's
 * query parameters into a Bundle and asks IMInterface to open the chat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;

/**
 * 会话uri处理
 *
 */
public final class ConversationUriUtil {
    static final String TAG = "ConversationUriUtil";

    public static boolean handleConversationUri(final Activity activity, final Uri uri) {
        if (!ActivityUtils2.isActivityAlive(activity) || uri == null) {
            return false;
        }
        // Only in debug running mode; in other modes a dtmd link goes on to the other checks.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && "dtmd".equals(uri.getScheme())) {
            // 调试模式开启dtmd协议
            IMInterface.getInstance().openMarkdownDebug(activity, uri);
            return true;
        }
        // Panel links are taken only from a FragmentActivity; from other activities they fall
        // through to the conversation check.
        if (activity instanceof FragmentActivity && isPanelTarget(uri)) {
            panel.show((FragmentActivity) activity, uri);
            return true;
        }
        // 判断是否会话uri
        boolean isConversationUri = false;
        if (uri != null && "/page/conversation".equals(uri.getPath())) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                // The scheme plus "://" is compared, so the check is case sensitive: only
                // lowercase http, https and the app scheme match, each with its own fixed host.
                // Any other path, scheme or host leaves it false.
                String schemePrefix = StringUtils2.concat(new String[]{scheme, "://"});
                String host = uri.getHost();
                if ("https://".equals(schemePrefix) || "http://".equals(schemePrefix)) {
                    isConversationUri = "qr.dingtalk.com".equals(host);
                } else if ("dingtalk://".equals(schemePrefix)) {
                    isConversationUri = "dingtalkclient".equals(host);
                }
            }
        }
        if (!isConversationUri) {
            return false;
        }

        // When this switch reads false, conversation links are left to the caller.
        if (!ConfigInterface.getInstance().getSwitch(ConfigKey.IM_CONVERSATION_UNIFIED_JUMP_ENABLE, true)) {
            return false;
        }

        // A link with cid opens directly. Without one, both corpId and chatId are needed to look
        // it up, e.g. ?corpId=a&chatId=b resolves the cid first.
        final String cid = UriUtils.getQueryParam(uri, "cid");
        if (TextUtils.isEmpty(cid)) {
            // 不带cid的Uri，通过corpId和chatId获取cid后跳转
            String corpId = UriUtils.getQueryParam(uri, "corpId");
            String chatId = UriUtils.getQueryParam(uri, "chatId");
            if (TextUtils.isEmpty(corpId) || TextUtils.isEmpty(chatId)) {
                Logger4.log(TAG, new String[]{"corp id or chat id is null, ", uri.toString()});
                return false;
            }
            IMInterface.getInstance().getCidByOpenChatId(activity, corpId, chatId, new ApiEventListener<String>() {
                @Override
                public void onDataReceived(String argCid) {
                    if (TextUtils.isEmpty(argCid)) {
                        Logger4.log(ConversationUriUtil.TAG, "get cid error, cid is null.");
                        return;
                    }
                    openConversation(activity, uri, argCid);
                }

                @Override
                public void onException(String code, String reason) {
                    Logger4.log(ConversationUriUtil.TAG, new String[]{"get cid error, code:", code, ", reason:", reason});
                }

                @Override
                public void onProgress(String object, int progress) {
                }
            });
            // Returns true at once; the chat opens only when a non-empty cid comes back, and
            // errors are just logged.
            return true;
        }
        openConversation(activity, uri, cid);
        return true;
    }

    static void openConversation(Activity activity, Uri uri, String cid) {
        // 获取草稿箱内容
        String draft = UriUtils.getQueryParam(uri, "draft");
        String msgId = UriUtils.getQueryParam(uri, "msgId");
        String source = UriUtils.getQueryParam(uri, "source");
        String remindExt = UriUtils.getQueryParam(uri, "remind_ext");
        String emotion = UriUtils.getQueryParam(uri, "emotion");
        int remindType = NumberUtils.parseIntOrDefault(UriUtils.getQueryParam(uri, "remind_type"), 0);
        String autoLink = UriUtils.getQueryParam(uri, "auto_link");
        String ignoreSchemeUrl = UriUtils.getQueryParam(uri, "ignoreSchemeUrl");
        boolean newPage = NumberUtils.parseBooleanOrDefault(UriUtils.getQueryParam(uri, "newPage"), false);
        // draft and msgId are added only when non-empty. The other keys are always put, even when
        // the link lacks them, and remind_type and newPage use the defaults 0 and false passed
        // above.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(draft)) {
            //带草稿参数
            bundle.putString("intent_key_send_pre_text", draft);
        }
        if (!TextUtils.isEmpty(msgId)) {
            //带锚点id
            bundle.putLong("anchor_id", NumberUtils.parseLongOrDefault(msgId, 0L));
        }
        bundle.putInt("remind_type", remindType);

        bundle.putString("source", source);

        bundle.putString("remind_ext", remindExt);

        bundle.putString("emotion", emotion);
        
        bundle.putString("auto_link", autoLink);
        
        bundle.putString("ignoreSchemeUrl", ignoreSchemeUrl);

        // 新开页面会话标示
        bundle.putBoolean("newPage", newPage);

        IMInterface.getInstance().openChat(activity, cid, bundle, true);
    }

    /**
     * 判断是否panelUri
     */
    public static boolean isPanelTarget(Uri uri) {
        // True only for target=panel exactly, compared case sensitively.
        return TextUtils.equals(UriUtils.getQueryParam(uri, "target"), "panel");
    }

    /**
     * The panel a link with target=panel opens over the screen: the chat's immerse container
     * (ImmerseContainerView), which is in no file, so the link is taken and nothing shows.
     */
    static final class panel {
        static void show(FragmentActivity activity, Uri uri) {
            Logger4.log(TAG, new String[]{"panel not shown, no immerse container: ", uri.toString()});
        }
    }
}
