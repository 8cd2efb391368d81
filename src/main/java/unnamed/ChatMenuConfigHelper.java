/*
 * Picks the customized chat-menu configuration lists for a conversation and gates two message-type
 * checks behind a feature switch. Configs are loaded by org id through MenuConfigLoader. For org
 * conversations this happens only when the peer counts as being in the user's org. For edu
 * conversations it uses the conversation's org id, or a service-group org id when allowed. The
 * result is null when no config applies.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.menu.model.ChatMenuConfigObject;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * 获取外部定制配置
 */
public final class ChatMenuConfigHelper {

    /**
     * 获取按需的定制的所有配置列表
     *
     * @param conversation 会话对象
     * @return 配置列表
     */
    public static List<ChatMenuConfigObject> getChatMenuConfigs(Conversation conversation) {
        // Returns null before any config lookup when hasCommunicationAuthCheckUserCalled reports
        // true for this conversation.
        if (ConversationUtils.hasCommunicationAuthCheckUserCalled(conversation, true)) {
            return null;
        }

        List<ChatMenuConfigObject> configList = null;
        if (AuthLevelDrawables.isOrgConversation(conversation)) {
            // Stays 0 and is used only when there is no current org employee at load time.
            long myOrgId = 0L;
            long conversationUid = ConversationUtils.getPeerUid(conversation.conversationId());
            UserProfileObject uuObj = ContactInterface.getInstance().getUserProfile(conversationUid);
            boolean uuValid = false;
            // With the switch on, the peer's "mainOrgId" from the orgInfoStr JSON is compared with
            // the current user's orgId. A missing or unparsable value reads as 0. Example: "123"
            // against an orgId of 123 makes the peer valid. With the switch off, isSameOrgUser
            // decides.
            if (ImGrayUtil.isQuickOperateInYourMainOrgOptEnabled()) {
                OrgEmployeeExtensionObject myOrgEmployeeObj = ContactInterface.getInstance().getCurrentOrgEmployee();
                if (myOrgEmployeeObj != null) {
                    long myMainOrgId = myOrgEmployeeObj.orgId;
                    String orgInfoStr = uuObj.orgInfoStr;
                    if (!TextUtils.isEmpty(orgInfoStr)) {
                        JSONObject orgInfoJsonObj = FastJsonUtils.parseObject(orgInfoStr);
                        if (orgInfoJsonObj != null) {
                            long uuMainIdNum = NumberUtils.parseLong(orgInfoJsonObj.getString("mainOrgId"), 0L);
                            if (uuMainIdNum == myMainOrgId) {
                                uuValid = true;
                            }
                        }
                    }
                }
            } else {
                uuValid = ContactInterface.getInstance().isSameOrgUser(uuObj);
            }
            if (uuValid) {
                // The current employee is fetched again here. If it is null, configs are loaded
                // for org id 0.
                OrgEmployeeExtensionObject myOrgEmployeeObj = ContactInterface.getInstance().getCurrentOrgEmployee();
                configList = MenuConfigLoader.load(myOrgEmployeeObj != null ? myOrgEmployeeObj.orgId : myOrgId);
            }
        } else if (AuthLevelDrawables.isEduConversation(conversation)) {
            long oId = ConversationUtils.getOrgId(conversation);
            // The service-group org id replaces a non-positive conversation org id only when the
            // switch is on and the conversation is a service group.
            boolean debugFlag = ImGrayUtil.isServiceGroupQuickOperateMenuEnabled() && ConversationUtils.isServiceGroup(conversation);
            if (debugFlag && oId <= 0) {
                oId = ConversationUtils.getServiceGroupOrgId(conversation);
            }
            // A non-positive org id means no lookup, so null is returned.
            if (oId > 0) {
                configList = MenuConfigLoader.load(oId);
            }
        }
        return configList;
    }

    /**
     * 是否是特殊的消息类型: 4, 500, 501
     */
    public static boolean isSpecialContentMessage(Message message) {
        // Returns false whenever the feature switch is off, whatever the message type.
        if (!ImGrayUtil.isOpenMenu0616FeatureEnabled()) {
            return false;
        }
        if (message == null || message.messageContent() == null) {
            return false;
        }
        int type = message.messageContent().type();
        return type == 4 || type == 500 || type == 501;
    }


    /**
     * 是否是特殊的卡片消息类型: 103, 202
     */
    public static boolean isSpecialCardMessage(Message message) {
        // Uses the same feature switch as isSpecialContentMessage, so both checks turn on and off
        // together.
        if (!ImGrayUtil.isOpenMenu0616FeatureEnabled()) {
            return false;
        }
        if (message == null || message.messageContent() == null) {
            return false;
        }
        int type = message.messageContent().type();
        return type == 103 || type == 202;
    }
}
