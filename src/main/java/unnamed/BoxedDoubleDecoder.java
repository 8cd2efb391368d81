package unnamed;

/**
 * Reads a Double that BaseWriter wrote (a presence mark first).
 */
public final class BoxedDoubleDecoder extends BaseReader {
    private static final BoxedDoubleDecoder INSTANCE = new BoxedDoubleDecoder();

    public static BoxedDoubleDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedDoubleDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return Double.longBitsToDouble(buffer.readLong());
    }
}
