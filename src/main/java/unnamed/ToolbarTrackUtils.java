/*
 * Builds string maps of tracking parameters for a toolbar item and can add a request id. That id
 * stays fixed per conversation id until clearReqId removes it, and it is cached in a static map
 * that is created on first use.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具栏埋点参数工具类
 */
public final class ToolbarTrackUtils {
    /**
     * Maps conversation id to request id. It is created lazily, and entries leave it only through
     * clearReqId.
     */
    private static Map<String, String> reqIdCache;

    /**
     * Returns null for a null item. A null conversation omits chat_type, cid and group_tag. The
     * flags are "1" or "0", chat_type is oto for a single chat and mtm otherwise, and index 2 is
     * stored as "2".
     */
    public final static Map<String, String> buildTrackParams(ToolbarItemObject item, Conversation conversation, int index) {
        if (item == null) {
            return null;
        }
        Map params = new HashMap();
        params.put("contentType", "CoolApp");
        params.put("contentIdName", "pluginId");
        params.put("title", item.mTitle);
        params.put("itemId", String.valueOf(item.mItemId));
        params.put("pluginId", String.valueOf(item.pluginId));
        params.put("reddotKey", item.redDotKey);
        params.put("tipsKey", item.tipsKey);
        params.put("showReddot", ConversationToolbarUtils.hasRedDot(item) ? "1" : "0");
        params.put("showTips", ToolbarTipUtils.canShowTip(item) ? "1" : "0");
        params.put("index", String.valueOf(index));
        if (conversation != null) {
            params.put("chat_type", ConversationUtils.isSingleChat(conversation.conversationId()) ? "oto" : "mtm");
            params.put("cid", conversation.conversationId());
            params.put("group_tag", String.valueOf(conversation.tag()));
        }
        return params;
    }

    /**
     * Adds req_id only when the base map exists; a null conversation stores a null req_id.
     */
    public final static Map<String, String> buildTrackParamsWithReqId(ToolbarItemObject item, Conversation conversation, int index) {
        Map<String, String> params = buildTrackParams(item, conversation, index);
        if (params != null) {
            params.put("req_id", getReqId(conversation));
        }
        return params;
    }

    // 获取每个会话唯一的 reqId
    private final static String getReqId(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        String s = reqIdCache != null ? reqIdCache.get(conversation.conversationId()) : null;
        // An empty cached id counts as missing and is regenerated.
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        // 生成并缓存
        s = CommonUtils.getAppendString(UserEngineInterface.getInstance().getCurrentUid(), "_dinggraph.coolapp_cool.tips.launch_", ActivityUtils.createRequestSuffix());
        if (reqIdCache == null) {
            reqIdCache = new HashMap<>();
        }
        reqIdCache.put(conversation.conversationId(), s);
        return s;
    }

    public final static void clearReqId(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        if (reqIdCache == null) {
            return;
        }
        // After removal, the next call for this conversation builds a new id.
        reqIdCache.remove(conversation.conversationId());
    }
}
