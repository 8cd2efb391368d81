package unnamed;

/**
 * Reads a stored Boolean (as BaseWriter wrote it, a presence mark first) into a boolean field; null gives false.
 */
public final class BooleanOneDecoder extends BaseReader {
    private static final BooleanOneDecoder INSTANCE = new BooleanOneDecoder();

    public static BooleanOneDecoder getInstance() {
        return INSTANCE;
    }

    private BooleanOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readLong() != 0;
    }

    @Override
    protected Object nullValue() {
        return false;
    }
}
