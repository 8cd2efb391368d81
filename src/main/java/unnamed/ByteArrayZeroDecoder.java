package unnamed;

/**
 * Reads a byte[] whose stored meta names an array of plain bytes (ByteArrayWriter) that BaseWriter wrote (a presence mark first).
 */
public final class ByteArrayZeroDecoder extends BaseReader {
    private static final ByteArrayZeroDecoder INSTANCE = new ByteArrayZeroDecoder();

    public static ByteArrayZeroDecoder getInstance() {
        return INSTANCE;
    }

    private ByteArrayZeroDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return buffer.readBytes();
    }
}
