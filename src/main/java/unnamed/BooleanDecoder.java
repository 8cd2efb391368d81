package unnamed;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

/**
 * Reads a boolean (0 or 1) written without a presence mark (type code 0).
 */
public final class BooleanDecoder implements TypeDecoder {
    private static final BooleanDecoder INSTANCE = new BooleanDecoder();

    public static BooleanDecoder getInstance() {
        return INSTANCE;
    }

    private BooleanDecoder() {
    }

    @Override
    public void read(InputBuffer buffer, FieldsFiller filler) {
        filler.fill(buffer.readLong() != 0);
    }
}
