package unnamed;

/**
 * Reads a stored Double (as BaseWriter wrote it, a presence mark first) into a double field; null gives 0.
 */
public final class DoubleOneDecoder extends BaseReader {
    private static final DoubleOneDecoder INSTANCE = new DoubleOneDecoder();

    public static DoubleOneDecoder getInstance() {
        return INSTANCE;
    }

    private DoubleOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return Double.longBitsToDouble(buffer.readLong());
    }

    @Override
    protected Object nullValue() {
        return 0.0d;
    }
}
