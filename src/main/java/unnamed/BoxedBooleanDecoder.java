package unnamed;

/**
 * Reads a Boolean that BaseWriter wrote (a presence mark first).
 */
public final class BoxedBooleanDecoder extends BaseReader {
    private static final BoxedBooleanDecoder INSTANCE = new BoxedBooleanDecoder();

    public static BoxedBooleanDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedBooleanDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readLong() != 0;
    }
}
