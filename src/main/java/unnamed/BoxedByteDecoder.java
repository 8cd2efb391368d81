package unnamed;

/**
 * Reads a Byte that BaseWriter wrote (a presence mark first).
 */
public final class BoxedByteDecoder extends BaseReader {
    private static final BoxedByteDecoder INSTANCE = new BoxedByteDecoder();

    public static BoxedByteDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedByteDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (byte) buffer.readLong();
    }
}
