package unnamed;

import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/** Reads the power messages of a buffer of frames: each frame the app message factory takes becomes one envelope. */
public final class FrameMessageParser {
    private FrameMessageParser() {
    }

    public static List<MessageEnvelope<BaseMessage>> parse(String source, String kind, byte[] data) {
        List<MessageEnvelope<BaseMessage>> envelopes = new ArrayList<>();
        if (data == null) {
            return envelopes;
        }
        for (PowerFrame frame : PowerFrame.parseFrames(data)) {
            MessageEnvelope<BaseMessage> envelope = AppMessageFactory.createAppMessage(frame, source, kind);
            if (envelope != null) {
                envelopes.add(envelope);
            }
        }
        return envelopes;
    }
}
