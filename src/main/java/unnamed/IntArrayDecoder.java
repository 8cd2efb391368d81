package unnamed;

/**
 * Reads a int[] (IntArrayWriter): its length, then the elements first to last.
 */
public final class IntArrayDecoder extends BaseReader {
    private static final IntArrayDecoder INSTANCE = new IntArrayDecoder();

    public static IntArrayDecoder getInstance() {
        return INSTANCE;
    }

    private IntArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            values[i] = (int) buffer.readLong();
        }
        return values;
    }
}
