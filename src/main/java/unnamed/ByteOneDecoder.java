package unnamed;

/**
 * Reads a stored Byte into a byte field (null gives 0) that BaseWriter wrote (a presence mark first).
 */
public final class ByteOneDecoder extends BaseReader {
    private static final ByteOneDecoder INSTANCE = new ByteOneDecoder();

    public static ByteOneDecoder getInstance() {
        return INSTANCE;
    }

    private ByteOneDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return (byte) buffer.readLong();
    }

    @Override
    protected Object nullValue() {
        return (byte) 0;
    }
}
