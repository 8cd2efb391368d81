package unnamed;

/**
 * Reads a stored Float (as BaseWriter wrote it, a presence mark first) into a float field; null gives 0.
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
