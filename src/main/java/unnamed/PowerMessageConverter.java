/*
 * Copies a parsed BaseMessage into the PowerMessage form posted to listeners. Body fields come
 * only from Message models, while header fields are taken from every model.
 */
package unnamed;

import com.alibaba.android.avbase.powermsg.common.JoinPowerMessage;
import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.power.Message;

public final class PowerMessageConverter {
    public static PowerMessage toPowerMessage(BaseMessage model) {
        PowerMessage message = new PowerMessage();
        if (model instanceof Message) {
            // Type 103 produces a JoinPowerMessage instead; the rest of the copy is the same.
            if (model.header.g == 103) {
                message = new JoinPowerMessage();
            }

            // from, to, timestamp, tags, sendFullTags and data are set only for Message models;
            // for Command or Ack they stay unset.
            Message card = (Message) model;
            ((PowerMessage) message).from = card.body.a;
            ((PowerMessage) message).to = card.body.b;
            ((PowerMessage) message).timestamp = card.body.c;
            ((PowerMessage) message).tags = card.body.e;
            ((PowerMessage) message).sendFullTags = card.body.d;
            ((PowerMessage) message).data = card.content;
        }

        ((PowerMessage) message).type = model.header.g;
        ((PowerMessage) message).bizCode = model.bizCode;
        ((PowerMessage) message).topic = model.header.a;
        ((PowerMessage) message).userId = model.header.h;
        ((PowerMessage) message).qosLevel = model.qosLevel;
        ((PowerMessage) message).needAck = model.needACK;
        ((PowerMessage) message).priority = model.header.b;
        ((PowerMessage) message).messageId = model.header.f;
        // fromData runs last, so it sees every copied field, including data and messageId.
        message.fromData();
        return message;
    }
}
