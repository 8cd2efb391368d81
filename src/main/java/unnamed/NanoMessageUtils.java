package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Reads protocol buffers messages (nano) from bytes. */
public final class NanoMessageUtils {
    private NanoMessageUtils() {
    }

    /** Reads the first length bytes of data into message and returns it. */
    public static <T extends MessageNano> T parseFrom(T message, byte[] data, int length) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(message, data, 0, length);
    }
}
