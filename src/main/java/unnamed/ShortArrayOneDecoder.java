package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a short[] field; a null element gives 0.
 */
public final class ShortArrayOneDecoder extends BaseReader {
    private static final ShortArrayOneDecoder INSTANCE = new ShortArrayOneDecoder();

    public static ShortArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private ShortArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        short[] values = new short[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = (short) buffer.readLong();
            }
        }
        return values;
    }
}
