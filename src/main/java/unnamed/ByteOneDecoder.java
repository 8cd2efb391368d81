package unnamed;

/**
 * Reads a stored Byte (as BaseWriter wrote it, a presence mark first) into a byte field; null gives 0.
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
