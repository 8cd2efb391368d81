/*
 * Builds analytics properties from a conversation and reports click events through TrackerManager.
 * buildConversationProps is the shared base: each upload method starts from its map and may add
 * caller entries, so every event carries the same conversation fields. Small helpers for spm
 * strings, button prefixes, biz parameters and the page name sit alongside.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.ut.SendLinkMsgScene;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public final class ImUtUtils {
    /**
     * For the IM scene, the text is first parsed as a link spec and its url is used; other scenes
     * treat the text itself as the url. Only the url's host is reported, together with the
     * conversation id and the scene name.
     */
    public static void sendLinkMsg(Conversation conversation, String str, SendLinkMsgScene sendLinkMsgScene) {
        if (conversation == null || TextUtils.isEmpty(str)) {
            Logger4.log("IMUtUtils", "spmSendLinkMsg return, param invalid");
            return;
        }
        Logger4.log("IMUtUtils", "spmSendLinkMsg, cid:", conversation.conversationId(), ", scene:", sendLinkMsgScene);
        if (sendLinkMsgScene == SendLinkMsgScene.IM) {
            LinkSpec parseLinkSpec = StringUtils2.parseLinkSpec(str);
            if (parseLinkSpec == null) {
                Logger4.log("IMUtUtils", "spmSendLinkMsg return, linkSpec is null");
                return;
            }
            str = parseLinkSpec.url;
        }
        // An empty url here comes from a parsed link spec that had none.
        if (TextUtils.isEmpty(str)) {
            Logger4.log("IMUtUtils", "spmSendLinkMsg return, url is null");
            return;
        }
        Uri parse = Uri.parse(str);
        Map<String, String> map = new HashMap<>();
        // getHost is null for a url without a host, such as a relative path.
        map.put("host", parse.getHost());
        map.put("cid", conversation.conversationId());
        map.put("scene", sendLinkMsgScene.getScene());
        TrackerManager.getInstance().ctrlClicked("dt_send_link_msg", map);
    }

    public static void reportChatDetailClick(Message message, String str) {
        if (message != null && message.conversation() != null && !TextUtils.isEmpty(str)) {
            Map buildConversationProps = buildConversationProps(message.conversation());
            // Example: str "Send" gives spm-url "a2o5v.12290095.1.Send" and the control name
            // "Button-Send".
            buildConversationProps.put("spm-url", buildSpmUrl("a2o5v.12290095", str));
            TrackerManager.getInstance().ctrlClicked("Chat_Detail", StringUtils2.concat("Button-", str), buildConversationProps);
        }
    }

    public static String buildSpmUrl(String spmAB, String spmD) {
        return StringUtils2.concat(spmAB, ".", "1", ".", spmD);
    }

    public static Map<String, String> buildConversationProps(Conversation conversation) {
        // A null conversation gives an empty map rather than null, so callers can always add
        // entries to it.
        Map<String, String> hashMap = new HashMap(16);
        if (conversation == null) {
            return hashMap;
        }
        hashMap.put("chat_cid", conversation.conversationId());
        hashMap.put("group_tag", String.valueOf(conversation.tag()));
        // The bizType extension is stored as it is, possibly null.
        hashMap.put("group_sub_tag", (String) conversation.extension("bizType"));
        hashMap.put("chat_type", ConversationHelper.isNormalConversation(conversation) ? "oto" : "mtm");
        hashMap.put("org_id", String.valueOf(ConversationUtils.getOrgId(conversation)));
        String deptId = ConversationUtils.getDeptId(conversation);
        if (deptId == null) {
            deptId = "";
        }
        hashMap.put("dept_id", deptId);
        hashMap.put("function_type", String.valueOf(ConversationHelper.getConversationCategory(conversation, false)));
        String oto = getOtoTag(conversation);
        if (oto == null) {
            oto = "";
        }
        hashMap.put("oto_tag", oto);
        return hashMap;
    }

    /**
     * Picks the oto tag in priority order: banned words give "1"; category 4 or 5 gives a value
     * looked up by conversation id; an auth level gives "6"; anything else gives "0". Only a null
     * conversation gives null.
     */
    private static String getOtoTag(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (conversation.isUserBanWords()) {
            return "1";
        }
        long conversationCategory = ConversationHelper.getConversationCategory(conversation, false);
        if (conversationCategory == 4 || conversationCategory == 5) {
            return String.valueOf(ConversationUtils.getOtoTagValue(conversation.conversationId()));
        }
        if (AuthLevelDrawables.hasAuthLevel(conversation)) {
            return "6";
        }
        return "0";
    }

    public static void uploadClickProps(Conversation conversation, String control, Map<String, String> map) {
        uploadClickPropsWithSpm(conversation, control, control, map);
    }

    /**
     * Caller entries are added after the conversation fields, so a caller key with the same name
     * replaces that field. An empty control name reports nothing.
     */
    public static void uploadClickPropsWithSpm(Conversation conversation, String control, String spmD, Map<String, String> map) {
        if (!TextUtils.isEmpty(control)) {
            Map buildConversationProps = buildConversationProps(conversation);
            if (map != null) {
                buildConversationProps.putAll(map);
            }
            TrackerManager.getInstance().uploadClickPropsWithSpmD(null, control, buildConversationProps, spmD);
        }
    }

    /**
     * Same as uploadClickProps with no extra map; the control name also serves as spm D.
     */
    public static void uploadClickEvent(Conversation conversation, String str) {
        if (!TextUtils.isEmpty(str)) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD(null, str, buildConversationProps(conversation), str);
        }
    }

    public static String stripButtonPrefix(String str) {
        if (StringUtils2.isEmpty(str)) {
            return null;
        }
        // Example: "Button-Send" becomes "Send", where 7 is the prefix length; text without the
        // prefix is returned unchanged.
        return str.startsWith("Button-") ? str.substring(7, str.length()) : str;
    }

    /**
     * Returns null unless bizType is non-empty. Otherwise it returns a new map with bizType and,
     * if non-empty, bizData; all other keys are dropped.
     */
    public static Map<String, String> extractBizParams(Map<String, String> map) {
        Map<String, String> bizParams = null;
        String bizType = map == null ? null : map.get("bizType");
        if (!TextUtils.isEmpty(bizType)) {
            bizParams = new HashMap<>();
            bizParams.put("bizType", bizType);
            String bizData = map.get("bizData");
            if (!TextUtils.isEmpty(bizData)) {
                bizParams.put("bizData", bizData);
            }
        }
        return bizParams;
    }

    /**
     * Falls back to "UnKnown" when the page name is null or empty.
     */
    public static String getCurrentPageName2() {
        String currentPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (TextUtils.isEmpty(currentPageName)) {
            currentPageName = "UnKnown";
        }
        return currentPageName;
    }

    /** The analytics properties of a click in the conversation (its conversation's properties). */
    public static Map<String, String> buildUtProps(Conversation conversation) {
        return buildConversationProps(conversation);
    }
}
