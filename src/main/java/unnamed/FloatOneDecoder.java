package unnamed;

/**
 * Reads a stored Float into a float field (null gives 0) that BaseWriter wrote (a presence mark first).
 */
public final class FloatOneDecoder extends BaseReader {
    private static final FloatOneDecoder INSTANCE = new FloatOneDecoder();

    public static FloatOneDecoder getInstance() {
        return INSTANCE;
    }

    private FloatOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return Float.intBitsToFloat((int) buffer.readLong());
    }

    @Override
    protected Object nullValue() {
        return 0.0f;
    }
}
