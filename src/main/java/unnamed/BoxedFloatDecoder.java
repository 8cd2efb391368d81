package unnamed;

/**
 * Reads a Float that BaseWriter wrote (a presence mark first).
 */
public final class BoxedFloatDecoder extends BaseReader {
    private static final BoxedFloatDecoder INSTANCE = new BoxedFloatDecoder();

    public static BoxedFloatDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedFloatDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return Float.intBitsToFloat((int) buffer.readLong());
    }
}
