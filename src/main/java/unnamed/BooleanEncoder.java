package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

/**
 * Writes a boolean as 1 or 0, with no presence mark (type code 0).
 */
public final class BooleanEncoder implements TypeEncoder {
    private static final BooleanEncoder INSTANCE = new BooleanEncoder();

    public static BooleanEncoder getInstance() {
        return INSTANCE;
    }

    private BooleanEncoder() {
    }

    @Override
    public void write(Object o, OutputBuffer buffer) {
        // Null input fails on unboxing.
        buffer.write((byte) (((Boolean) o).booleanValue() ? 1 : 0));
    }
}
