package unnamed;

/**
 * Reads a String (StringWriter2, the platform charset) that BaseWriter wrote (a presence mark first).
 */
public final class StringDecoder extends BaseReader {
    private static final StringDecoder INSTANCE = new StringDecoder();

    public static StringDecoder getInstance() {
        return INSTANCE;
    }

    private StringDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        return new String(buffer.readBytes());
    }
}
