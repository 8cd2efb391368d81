/*
 * Builds the JSON parameters for a statistics event about one message. It puts the scene, the
 * message and sender ids as strings, and the logged-in uid. When the message has a conversation,
 * it also puts the conversation id and a 1 or 0 single-chat flag. For single chats only, it adds
 * the peer uid in a receiverId array.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.statistic.IMCoolAppStatistic;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageStatisticUtils {

    public static JSONObject buildStatisticJson(Message message) {
        JSONObject paramsJson = new JSONObject();
        // Any exception, including one from a null message, is swallowed, and the fields put so
        // far are returned. Callers may therefore get a partial object.
        try {
            paramsJson.put("bizScene", IMCoolAppStatistic.CoolAppScene.IM.typeValue);
            paramsJson.put("mid", String.valueOf(message.messageId()));
            paramsJson.put("senderId", String.valueOf(message.senderId()));
            Conversation conversation = message.conversation();
            if (conversation != null) {
                String cid = conversation.conversationId();
                boolean g = ConversationUtils.isSingleChat(cid);
                if (g) {
                    long uid = conversation.getPeerId();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(uid);
                    paramsJson.put("receiverId", jsonArray);
                }
                paramsJson.put("cid", String.valueOf(conversation.conversationId()));
                paramsJson.put("isSingleConv", String.valueOf(g ? 1 : 0));
            }
            paramsJson.put("currentLoggedUserId", String.valueOf(AppContextHolder3.getInstance().account.getCurrentUid()));
        } catch (Exception ignore) {
        }
        return paramsJson;
    }
}
