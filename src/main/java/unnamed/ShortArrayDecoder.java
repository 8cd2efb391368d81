package unnamed;

/**
 * Reads a short[] (ShortArrayWriter): its length, then the elements first to last.
 */
public final class ShortArrayDecoder extends BaseReader {
    private static final ShortArrayDecoder INSTANCE = new ShortArrayDecoder();

    public static ShortArrayDecoder getInstance() {
        return INSTANCE;
    }

    private ShortArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        short[] values = new short[count];
        for (int i = 0; i < count; ++i) {
            values[i] = (short) buffer.readLong();
        }
        return values;
    }
}
