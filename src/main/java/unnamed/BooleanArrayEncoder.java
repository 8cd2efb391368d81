package unnamed;

/**
 * Writes a boolean[]: the elements last to first (1 or 0 each), then the length.
 */
public final class BooleanArrayEncoder extends BaseWriter {
    private static final BooleanArrayEncoder INSTANCE = new BooleanArrayEncoder();

    public static BooleanArrayEncoder getInstance() {
        return INSTANCE;
    }

    private BooleanArrayEncoder() {
    }

    @Override
    public void writeValue(Object o, OutputBuffer buffer) {
        boolean[] a = (boolean[]) o;
        for (int i = a.length - 1; i >= 0; --i) {
            buffer.write((byte) (a[i] ? 1 : 0));
        }
        buffer.write(a.length);
    }
}
