package unnamed;

/**
 * Reads a stored Long into a long field (null gives 0) that BaseWriter wrote (a presence mark first).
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
