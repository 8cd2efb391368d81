package unnamed;

/**
 * Reads a byte[] (ByteArrayWriter) that BaseWriter wrote (a presence mark first).
 */
public final class ByteArrayDecoder extends BaseReader {
    private static final ByteArrayDecoder INSTANCE = new ByteArrayDecoder();

    public static ByteArrayDecoder getInstance() {
        return INSTANCE;
    }

    private ByteArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readBytes();
    }
}
