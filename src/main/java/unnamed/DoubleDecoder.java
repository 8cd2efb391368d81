package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a double (its bits) written without a presence mark (type code 0).
 */
public final class DoubleDecoder implements TypeDecoder {
    private static final DoubleDecoder INSTANCE = new DoubleDecoder();

    public static DoubleDecoder getInstance() {
        return INSTANCE;
    }

    private DoubleDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill(Double.longBitsToDouble(buffer.readLong()));
    }
}
