package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a int[] field; a null element gives 0.
 */
public final class IntArrayOneDecoder extends BaseReader {
    private static final IntArrayOneDecoder INSTANCE = new IntArrayOneDecoder();

    public static IntArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private IntArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = (int) buffer.readLong();
            }
        }
        return values;
    }
}
