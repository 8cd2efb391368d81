package unnamed;

/**
 * Writes a Byte that may be null.
 */
public final class BoxedByteEncoder extends BaseWriter {
    private static final BoxedByteEncoder INSTANCE = new BoxedByteEncoder();

    public static BoxedByteEncoder getInstance() {
        return INSTANCE;
    }

    private BoxedByteEncoder() {
    }

    @Override
    public void writeValue(Object o, OutputBuffer buffer) {
        buffer.write(((Byte) o).byteValue());
    }
}
