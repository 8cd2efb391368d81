package unnamed;

/**
 * Reads a stored Double into a double field (null gives 0) that BaseWriter wrote (a presence mark first).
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
