/*
 * Turns one parsed PowerFrame into a MessageEnvelope. It picks a model class from the frame's
 * category and kind, fills it from the frame, and returns an envelope only when the model passes
 * version and header checks; otherwise it returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.powermsg.core.model.Ack;
import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;
import com.alibaba.android.avbase.powermsg.power.Command;
import com.alibaba.android.avbase.powermsg.power.Message;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

public final class AppMessageFactory {

    public static MessageEnvelope<BaseMessage> createAppMessage(PowerFrame frame, String source, String kind) {
        BaseMessage parsedObject = null;
        byte category = frame.category;
        byte msgKind = frame.kind;
        try {
            // Categories 4, 9 and 11 always parse as Ack. For other categories kind 3 gives
            // Command, kind 1 gives Message, and any other kind leaves the result null.
            if (category != 4 && category != 9 && category != 11) {
                if (msgKind == 3) {
                    parsedObject = new Command();
                } else if (msgKind == 1) {
                    parsedObject = new Message();
                }
            } else {
                parsedObject = new Ack();
            }

            if (parsedObject != null) {
                parsedObject.fromProtocol(frame);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            parsedObject = null;
        }
        // Only models with version 1, serializeType 1 and typeVersion 1 are accepted.
        if (parsedObject != null && 1 == ((BaseMessage) parsedObject).version && 1 == ((BaseMessage) parsedObject).serializeType && 1 == ((BaseMessage) parsedObject).typeVersion) {
            // header.d may be empty or "0.2.1" in any letter case; any other value rejects the
            // message.
            if (!TextUtils.isEmpty(((BaseMessage) parsedObject).header.d) && !"0.2.1".equalsIgnoreCase(((BaseMessage) parsedObject).header.d)) {
                return null;
            } else if (TextUtils.isEmpty(((BaseMessage) parsedObject).header.f)) {
                return null;
            } else {
                MessageEnvelope<BaseMessage> envelope = new MessageEnvelope(parsedObject);
                envelope.source = source;
                // The kind parameter goes into extra, while the envelope's own kind field is
                // always 1.
                envelope.kind = 1;
                envelope.extra = kind;
                envelope.deliverTime = 0L;
                return envelope;
            }
        } else {
            return null;
        }
    }
}
