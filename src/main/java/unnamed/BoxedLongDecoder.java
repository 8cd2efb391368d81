package unnamed;

/**
 * Reads a Long that BaseWriter wrote (a presence mark first).
 */
public final class BoxedLongDecoder extends BaseReader {
    private static final BoxedLongDecoder INSTANCE = new BoxedLongDecoder();

    public static BoxedLongDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedLongDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readLong();
    }
}
