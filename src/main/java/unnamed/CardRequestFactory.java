/*
 * Builds CardRequestObject instances for interactive cards, either from a chat Message or from raw
 * ids. When CardFeatureSwitch is on, it also attaches a context map naming the platform, the
 * business id and the conversation id.
 */
package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

public final class CardRequestFactory {

    public static CardRequestObject createFromMessage(long cardType, Message message) {
        // A null message yields null; createFromIds has no such guard.
        if (null == message) {
            return null;
        }

        // The message id serves as the card's business id and also as platformBizId in the
        // context, so the two always match.
        String messageId = String.valueOf(message.messageId());

        CardRequestObject cardRequestObject = CardRequestObject.createObject(cardType, messageId,
            "im");

        if (CardFeatureSwitch.isEnabled()) {
            Map<String, String> mapContext = new HashMap<String, String>();
            mapContext.put("platform", "im");
            mapContext.put("platformBizId", messageId);
            // cid is left out when the message has no conversation, whereas createFromIds always
            // puts the given conversation id.
            if (message.conversation() != null) {
                mapContext.put("cid", message.conversation().conversationId());
            }

            cardRequestObject.context = mapContext;
        }

        return cardRequestObject;
    }

    public static CardRequestObject createFromIds(long cardType, String conversationId, String bizId,
                                                  String source) {
        CardRequestObject cardRequestObject = CardRequestObject.createObject(cardType, bizId, source);

        if (CardFeatureSwitch.isEnabled()) {
            Map<String, String> mapContext = new HashMap<String, String>();
            mapContext.put("platform", "onebox");
            mapContext.put("platformBizId", bizId);
            mapContext.put("cid", conversationId);

            cardRequestObject.context = mapContext;
        }

        return cardRequestObject;

    }
}
