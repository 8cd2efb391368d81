package unnamed;

/**
 * Reads a stored byte[] (ByteArrayWriter) into a Byte[] field.
 */
public final class BoxedByteArrayDecoder extends BaseReader {
    private static final BoxedByteArrayDecoder INSTANCE = new BoxedByteArrayDecoder();

    public static BoxedByteArrayDecoder getInstance() {
        return INSTANCE;
    }

    private BoxedByteArrayDecoder() {
    }

    @Override
    public Object readValue(InputBuffer buffer) {
        byte[] bytes = buffer.readBytes();
        Byte[] values = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            values[i] = bytes[i];
        }
        return values;
    }
}
