package unnamed;

/**
 * Reads a stored array of boxed values (ObjectArrayWriter, each element nullable) into a byte[] field; a null element gives 0.
 */
public final class ByteArrayOneDecoder extends BaseReader {
    private static final ByteArrayOneDecoder INSTANCE = new ByteArrayOneDecoder();

    public static ByteArrayOneDecoder getInstance() {
        return INSTANCE;
    }

    private ByteArrayOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        int count = buffer.readCount();
        byte[] values = new byte[count];
        for (int i = 0; i < count; ++i) {
            if (buffer.readPresence()) {
                buffer.readCount();
                values[i] = (byte) buffer.readLong();
            }
        }
        return values;
    }
}
