package unnamed;

/**
 * Reads a long[] (LongArrayWriter): its length, then the elements first to last.
 */
public final class LongArrayDecoder extends BaseReader {
    private static final LongArrayDecoder INSTANCE = new LongArrayDecoder();

    public static LongArrayDecoder getInstance() {
        return INSTANCE;
    }

    private LongArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        long[] values = new long[count];
        for (int i = 0; i < count; ++i) {
            values[i] = buffer.readLong();
        }
        return values;
    }
}
