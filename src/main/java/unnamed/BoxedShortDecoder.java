package unnamed;

/**
 * Reads a Short that BaseWriter wrote (a presence mark first).
 */
public final class BoxedShortDecoder extends BaseReader {
    private static final BoxedShortDecoder INSTANCE = new BoxedShortDecoder();

    public static BoxedShortDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedShortDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (short) buffer.readLong();
    }
}
