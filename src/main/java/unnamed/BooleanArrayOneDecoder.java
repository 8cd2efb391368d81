package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a boolean[] field; a null element gives false.
 */
public final class BooleanArrayOneDecoder extends BaseReader {
    private static final BooleanArrayOneDecoder INSTANCE = new BooleanArrayOneDecoder();

    public static BooleanArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private BooleanArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        boolean[] values = new boolean[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = buffer.readLong() != 0;
            }
        }
        return values;
    }
}
