package unnamed;

/**
 * Reads a stored Long (as BaseWriter wrote it, a presence mark first) into a long field; null gives 0.
 */
public final class LongOneDecoder extends BaseReader {
    private static final LongOneDecoder INSTANCE = new LongOneDecoder();

    public static LongOneDecoder getInstance() {
        return INSTANCE;
    }

    private LongOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readLong();
    }

    @Override
    protected Object nullValue() {
        return 0L;
    }
}
