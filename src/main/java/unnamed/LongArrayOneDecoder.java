package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a long[] field; a null element gives 0L.
 */
public final class LongArrayOneDecoder extends BaseReader {
    private static final LongArrayOneDecoder INSTANCE = new LongArrayOneDecoder();

    public static LongArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private LongArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        long[] values = new long[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = buffer.readLong();
            }
        }
        return values;
    }
}
