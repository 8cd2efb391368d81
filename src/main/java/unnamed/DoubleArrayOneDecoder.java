package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a double[] field; a null element gives 0.0d.
 */
public final class DoubleArrayOneDecoder extends BaseReader {
    private static final DoubleArrayOneDecoder INSTANCE = new DoubleArrayOneDecoder();

    public static DoubleArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private DoubleArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        double[] values = new double[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = Double.longBitsToDouble(buffer.readLong());
            }
        }
        return values;
    }
}
