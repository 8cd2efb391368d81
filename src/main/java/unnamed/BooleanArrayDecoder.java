package unnamed;

/**
 * Reads a boolean[] (BooleanArrayEncoder): its length, then the elements first to last.
 */
public final class BooleanArrayDecoder extends BaseReader {
    private static final BooleanArrayDecoder INSTANCE = new BooleanArrayDecoder();

    public static BooleanArrayDecoder getInstance() {
        return INSTANCE;
    }

    private BooleanArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        boolean[] values = new boolean[count];
        for (int i = 0; i < count; ++i) {
            values[i] = buffer.readLong() != 0;
        }
        return values;
    }
}
