package unnamed;

/**
 * Writes a Boolean that may be null (1 or 0 after the presence mark).
 */
public final class BoxedBooleanEncoder extends BaseWriter {
    private static final BoxedBooleanEncoder INSTANCE = new BoxedBooleanEncoder();

    public static BoxedBooleanEncoder getInstance() {
        return INSTANCE;
    }

    private BoxedBooleanEncoder() {
    }

    @Override
    public void writeValue(Object o, OutputBuffer buffer) {
        buffer.write((byte) (((Boolean) o).booleanValue() ? 1 : 0));
    }
}
