package unnamed;

/**
 * Reads a double[] (DoubleArrayWriter): its length, then the elements first to last.
 */
public final class DoubleArrayDecoder extends BaseReader {
    private static final DoubleArrayDecoder INSTANCE = new DoubleArrayDecoder();

    public static DoubleArrayDecoder getInstance() {
        return INSTANCE;
    }

    private DoubleArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        double[] values = new double[count];
        for (int i = 0; i < count; ++i) {
            values[i] = Double.longBitsToDouble(buffer.readLong());
        }
        return values;
    }
}
